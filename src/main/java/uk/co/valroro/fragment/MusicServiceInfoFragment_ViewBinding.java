/*
 * Sends debounced taps on MusicServiceInfoFragment's close view to onClose. unbind detaches the
 * listener, clears the references, and throws if it is called twice.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class MusicServiceInfoFragment_ViewBinding implements Unbinder {
  private MusicServiceInfoFragment target;

  private View viewClose;

  public MusicServiceInfoFragment_ViewBinding(final MusicServiceInfoFragment target, View source) {
    this.target = target;

    View view;
    // The method name in the description appears only in the exception thrown when the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
