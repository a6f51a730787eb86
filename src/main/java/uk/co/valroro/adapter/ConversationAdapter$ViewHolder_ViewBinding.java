/*
 * Binds a conversation row's views into ConversationAdapter.ViewHolder fields and nulls them again
 * on unbind. Every lookup is required, so inflating a layout that lacks any of the ten ids fails
 * here rather than leaving a null field for onBindViewHolder. unbind may run only once per
 * binding.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConversationAdapter.ViewHolder holder;

    public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // avatarFrame switches between the group avatar grid and the single avatar; the four
        // numbered avatars are the grid's cells.
        viewHolder.avatarFrame = (ViewSwitcher) Utils.findRequiredViewAsType(view, R.id.avatar_frame, "field 'avatarFrame'", ViewSwitcher.class);
        viewHolder.avatar = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        viewHolder.avatar1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar1, "field 'avatar1'", ImageView.class);
        viewHolder.avatar2 = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar2, "field 'avatar2'", ImageView.class);
        viewHolder.avatar3 = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar3, "field 'avatar3'", ImageView.class);
        viewHolder.avatar4 = (ImageView) Utils.findRequiredViewAsType(view, R.id.avatar4, "field 'avatar4'", ImageView.class);
        viewHolder.participants = (TextView) Utils.findRequiredViewAsType(view, R.id.participants, "field 'participants'", TextView.class);
        viewHolder.lastMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.last_message, "field 'lastMessage'", TextView.class);
        // newMessages stays a plain View because the adapter only changes its visibility.
        viewHolder.newMessages = Utils.findRequiredView(view, R.id.new_messages, "field 'newMessages'");
        viewHolder.timestamp = (TextView) Utils.findRequiredViewAsType(view, R.id.fm_conv_timestamp, "field 'timestamp'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder first makes a second unbind throw IllegalStateException instead of
        // repeating the nulling.
        this.holder = null;
        viewHolder.avatarFrame = null;
        viewHolder.avatar = null;
        viewHolder.avatar1 = null;
        viewHolder.avatar2 = null;
        viewHolder.avatar3 = null;
        viewHolder.avatar4 = null;
        viewHolder.participants = null;
        viewHolder.lastMessage = null;
        viewHolder.newMessages = null;
        viewHolder.timestamp = null;
    }
}
