/*
 * Wires a FriendRequestAdapter.ViewHolder to its row. It fills avatar, name, the accept and
 * decline views and the busy overlay. It also routes clicks on accept and decline to the holder's
 * onAccept and onDecline. The two clickable views are also kept in this object's own fields. That
 * way unbind can still detach their listeners after the holder's fields have been nulled.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class FriendRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendRequestAdapter.ViewHolder target;

  /**
   * Kept separately from target.accept so its click listener can be removed after the holder's
   * fields are cleared.
   */
  private View acceptView;

  private View declineView;

  public FriendRequestAdapter$ViewHolder_ViewBinding(final FriendRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_request_accept, "field 'accept' and method 'onAccept'");
    target.accept = view;
    acceptView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive together, so a quick
    // double tap reaches onAccept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_request_decline, "field 'decline' and method 'onDecline'");
    target.decline = view;
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecline();
      }
    });
    // The overlay has no click handler here; FriendRequestAdapter.ViewHolder.setBusy shows and
    // hides it.
    target.busyOverlay = Utils.findRequiredView(source, R.id.busy_overlay, "field 'busyOverlay'");
  }

  @Override
  public void unbind() {
    FriendRequestAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.accept = null;
    target.decline = null;
    target.busyOverlay = null;

    // Detaching the listeners drops their captured reference to the holder, so these views no
    // longer call back into it.
    acceptView.setOnClickListener(null);
    acceptView = null;
    declineView.setOnClickListener(null);
    declineView = null;
  }
}
