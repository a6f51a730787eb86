/*
 * Binds ConversationDetailActivity's leave button by looking up the required TextView by id in the
 * given source view, then clears it again in unbind. A second call to unbind throws
 * IllegalStateException.
 */
package uk.co.valroro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class ConversationDetailActivity_ViewBinding implements Unbinder {
  private ConversationDetailActivity target;

  public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target, View source) {
    this.target = target;

    target.leaveConversationButton = Utils.findRequiredViewAsType(source, R.id.leave_conversation, "field 'leaveConversationButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a repeated unbind hits the null check above and
    // throws, instead of silently doing nothing.
    this.target = null;

    target.leaveConversationButton = null;
  }
}
