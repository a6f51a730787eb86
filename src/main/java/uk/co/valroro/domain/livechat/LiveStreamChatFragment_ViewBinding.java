/*
 * Binds a LiveStreamChatFragment to its layout through ButterKnife. The constructor looks up eight
 * views by id under source and stores them in the fragment's fields, with no click handlers, and
 * unbind nulls the same eight fields.
 */
package uk.co.valroro.domain.livechat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public final class LiveStreamChatFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the binding was already released.
     */
    private LiveStreamChatFragment target;

    public LiveStreamChatFragment_ViewBinding(LiveStreamChatFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, and the typed variants also fail when the view
        // is not of the requested class.
        target.chatView = Utils.findRequiredViewAsType(source, R.id.live_chat_view, "field 'chatView'", RecyclerView.class);
        // mWriteComment and mCommentLayout are stored as plain View without any cast.
        target.mWriteComment = Utils.findRequiredView(source, R.id.write_comment, "field 'mWriteComment'");
        target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
        target.mConnectingOverlay = Utils.findRequiredViewAsType(source, R.id.connecting_overlay, "field 'mConnectingOverlay'", LinearLayout.class);
        target.mTooFullOverlay = Utils.findRequiredViewAsType(source, R.id.too_full_overlay, "field 'mTooFullOverlay'", RelativeLayout.class);
        target.mTooFullMessage = Utils.findRequiredViewAsType(source, R.id.too_full_message, "field 'mTooFullMessage'", TextView.class);
        target.mChatLimitedWhy = Utils.findRequiredViewAsType(source, R.id.chat_limited_why, "field 'mChatLimitedWhy'", TextView.class);
        target.mConnectingError = Utils.findRequiredViewAsType(source, R.id.connecting_error_overlay, "field 'mConnectingError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveStreamChatFragment target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With no listeners attached, releasing the binding only needs the fragment's view fields
        // nulled.
        target.chatView = null;
        target.mWriteComment = null;
        target.mCommentLayout = null;
        target.mConnectingOverlay = null;
        target.mTooFullOverlay = null;
        target.mTooFullMessage = null;
        target.mChatLimitedWhy = null;
        target.mConnectingError = null;
    }
}
