/*
 * Binds a friend row's avatar, name and select views from its root view into the holder's fields,
 * and clears them again on unbind. Each lookup is required, so a layout missing any of the three
 * ids fails in the constructor. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class AdapterFriends$FriendsViewHolder_ViewBinding implements Unbinder {
    private AdapterFriends.FriendsViewHolder holder;

    public AdapterFriends$FriendsViewHolder_ViewBinding(AdapterFriends.FriendsViewHolder friendsViewHolder, View view) {
        this.holder = friendsViewHolder;
        friendsViewHolder.avatar = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        friendsViewHolder.name = (TextView) Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        friendsViewHolder.select = (TextView) Utils.findRequiredViewAsType(view, R.id.select, "field 'select'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterFriends.FriendsViewHolder friendsViewHolder = this.holder;
        if (friendsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder before the fields means any later unbind hits the already-cleared check.
        this.holder = null;
        friendsViewHolder.avatar = null;
        friendsViewHolder.name = null;
        friendsViewHolder.select = null;
    }
}
