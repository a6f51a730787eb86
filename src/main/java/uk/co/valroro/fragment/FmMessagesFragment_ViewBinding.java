/*
 * Binds FmMessagesFragment to its layout. It fills noChatsCta and sends debounced taps on the
 * start-new-chat view, which has no field of its own, to startNewChat. unbind clears noChatsCta
 * and the click listener, and throws if it is called a second time.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class FmMessagesFragment_ViewBinding implements Unbinder {
  private FmMessagesFragment target;

  private View viewStartNewChat;

  public FmMessagesFragment_ViewBinding(final FmMessagesFragment target, View source) {
    this.target = target;

    target.noChatsCta = Utils.findRequiredViewAsType(source, R.id.fm_messages_no_chats_cta, "field 'noChatsCta'", TextView.class);
    View view;
    // The view is kept only in viewStartNewChat so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.start_new_chat, "method 'startNewChat'");
    viewStartNewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewChat();
      }
    });
  }

  @Override
  public void unbind() {
    FmMessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noChatsCta = null;

    viewStartNewChat.setOnClickListener(null);
    viewStartNewChat = null;
  }
}
