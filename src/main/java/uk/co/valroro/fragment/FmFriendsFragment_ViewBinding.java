/*
 * Binds FmFriendsFragment to its layout. It fills addFriendButton and addFriendCta from the
 * inflated view and sends debounced clicks on addFriendButton to nextScreen. unbind clears those
 * fields and the listener, and a second call throws.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class FmFriendsFragment_ViewBinding implements Unbinder {
  private FmFriendsFragment target;

  private View viewAddFriend;

  public FmFriendsFragment_ViewBinding(final FmFriendsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addFriendButton, "field 'addFriendButton' and method 'nextScreen'");
    target.addFriendButton = view;
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreen();
      }
    });
    target.addFriendCta = Utils.findRequiredViewAsType(source, R.id.fm_add_friend_cta, "field 'addFriendCta'", TextView.class);
  }

  @Override
  public void unbind() {
    FmFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendButton = null;
    target.addFriendCta = null;

    // Removing the listener drops the fragment reference that the anonymous listener holds.
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
  }
}
