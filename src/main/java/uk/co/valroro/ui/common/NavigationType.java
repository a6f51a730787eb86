package uk.co.valroro.ui.common;

/**
 * The navigation a screen asks for; TitleFormatter draws it as the matching actionbar Navigation.
 */
public enum NavigationType {
  BACK,
  MENU
}
