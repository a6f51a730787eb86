/*
 * Wires the two choice views of MusicServiceChooserFragment to onChooseSpotify and onChooseOther
 * with debounced click listeners; no fields of the fragment are filled. unbind removes both
 * listeners and clears the references, and a second call throws.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class MusicServiceChooserFragment_ViewBinding implements Unbinder {
  private MusicServiceChooserFragment target;

  private View viewChooseSpotify;

  private View viewChooseOther;

  public MusicServiceChooserFragment_ViewBinding(final MusicServiceChooserFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_spotify, "method 'onChooseSpotify'");
    viewChooseSpotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseSpotify();
      }
    });
    // The same local is reused for the second lookup, because the first view is already kept in
    // viewChooseSpotify.
    view = Utils.findRequiredView(source, R.id.choose_other, "method 'onChooseOther'");
    viewChooseOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseOther();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the binding's own reference is cleared, since no fragment fields were bound.
    target = null;

    viewChooseSpotify.setOnClickListener(null);
    viewChooseSpotify = null;
    viewChooseOther.setOnClickListener(null);
    viewChooseOther = null;
  }
}
