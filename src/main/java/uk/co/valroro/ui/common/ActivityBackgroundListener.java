package uk.co.valroro.ui.common;

/**
 * An activity told on each resume whether the app is coming back from the background.
 */
public interface ActivityBackgroundListener {
  void onBackgroundChanged(boolean isBackground);
}
