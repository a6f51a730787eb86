/*
 * Binds VideoViewerFragment's play view: the constructor finds the required view and sends
 * debounced clicks to target.play, and unbind removes the listener and the references.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class VideoViewerFragment_ViewBinding implements Unbinder {
  private VideoViewerFragment target;

  private View playView;

  public VideoViewerFragment_ViewBinding(final VideoViewerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no play view, naming the play method in the
    // message.
    view = Utils.findRequiredView(source, R.id.play, "method 'play'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    playView.setOnClickListener(null);
    playView = null;
  }
}
