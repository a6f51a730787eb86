/*
 * Binds FmFriendRequestsFragment to its inflated layout. The constructor looks up two required
 * views, stores them in the fragment's fields, and routes clicks on the add-friend view to
 * nextScreen through a debouncing listener. unbind reverses this and can succeed only once for
 * each binding.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class FmFriendRequestsFragment_ViewBinding implements Unbinder {
  private FmFriendRequestsFragment target;

  private View viewAddFriend;

  public FmFriendRequestsFragment_ViewBinding(final FmFriendRequestsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id; the description text appears only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.addFriendBtn, "field 'addFriendButton' and method 'nextScreen'");
    target.addFriendButton = view;
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreen();
      }
    });
    target.noPendingCta = Utils.findRequiredViewAsType(source, R.id.fm_requests_no_pending_cta, "field 'noPendingCta'", TextView.class);
  }

  @Override
  public void unbind() {
    FmFriendRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendButton = null;
    target.noPendingCta = null;

    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
  }
}
