package uk.co.valroro.ui.actionbar;

import android.view.View;

/**
 * Called when the toolbar's overflow (three dots) button is clicked.
 */
public interface OverflowMenuListener {
  void onOverflowClick(View view);
}
