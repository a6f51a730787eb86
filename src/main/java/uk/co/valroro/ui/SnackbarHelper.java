/*
 * Shows short messages as Snackbars anchored to either a given view or the activity's content
 * view. showMessage paints the bar and its text red and white and keeps the Snackbar in a field.
 * isShowing reads that field, which lets showNoInternetWarning avoid stacking a second warning on
 * one still shown or queued. The OK variants build their own Snackbars and do not store them, so
 * isShowing does not see them.
 */
package uk.co.valroro.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import uk.co.valroro.windowcleanerap.R;

public class SnackbarHelper {

  private final View anchorView;
  private Snackbar snackbar;

  /**
   * Anchors to the activity's android.R.id.content view, so the activity must have set its content
   * view before this is built.
   */
  public SnackbarHelper(Activity activity) {
    anchorView = findContentView(activity);
  }

  public SnackbarHelper(View view) {
    anchorView = view;
  }

  public void showMessage(String message) {
    snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
    View sbView = snackbar.getView();
    sbView.setBackgroundColor(Color.RED);
    // snackbar_text is the Snackbar's own message view; its background is coloured as well as the
    // bar's.
    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
    textView.setBackgroundColor(Color.RED);
    textView.setTextColor(Color.WHITE);
    snackbar.show();
  }

  public boolean isShowing() {
    // False before the first showMessage call, and false once that Snackbar has been dismissed and
    // left the queue.
    return snackbar != null && snackbar.isShownOrQueued();
  }

  public void showNoInternetWarning() {
    if (isShowing()) {
      return;
    }
    final String message = "No Internet Connection";
    showMessage(message);
  }

  public void showOkMessage(final String message) {
    Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
    showWithOkAction(snackbar);
  }

  public void showOkMessageResource(int msgId) {
    Snackbar snackbar = Snackbar.make(anchorView, msgId, Snackbar.LENGTH_LONG);
    showWithOkAction(snackbar);
  }

  private View findContentView(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }

  /**
   * Adds an "OK" action with an empty listener; tapping it simply dismisses the Snackbar.
   */
  public void showWithOkAction(Snackbar snackbar) {
    snackbar.setAction("OK", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Do nothing.
      }
    }).show(); // Don’t forget to show!
  }
}
