/*
 * Fills a MessageAdapter.MessageViewHolder's avatar, content, timestamp and sender from a chat
 * row, and nulls them on unbind. Only sender is an optional lookup, so a chat layout may leave it
 * out. The other three are required.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    // An optional lookup leaves sender null when the layout has no R.id.sender. MessageAdapter
    // checks for null before writing the author's name.
    target.sender = Utils.findOptionalViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    // The first unbind nulls target, so a second one throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.content = null;
    target.timestamp = null;
    target.sender = null;
  }
}
