package uk.co.valroro.ui.actionbar;

/**
 * The icon drawn at the left of the toolbar: BACK and CLOSE go back, MENU opens the drawer.
 */
public enum Navigation {
  BACK,
  CLOSE,
  MENU
}
