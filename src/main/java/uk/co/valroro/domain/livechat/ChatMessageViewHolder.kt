/*
 * Each view is found on the holder's first bind and then reused, since lazy caches it. A recycled
 * holder only has its two texts replaced by the new message's display name and text.
 */
package uk.co.valroro.domain.livechat

import android.view.View
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.windowcleanerap.R

/**
 * One chat message: who wrote it and what.
 */
class ChatMessageViewHolder(val root: View, onClick: (ChatMessage, Int) -> Unit) : BaseEndlessListViewHolder<ChatMessage>(root, onClick) {

    private val name by lazy { root.findViewById<TextView>(R.id.chat_message_name) }
    private val message by lazy { root.findViewById<TextView>(R.id.chat_message_text) }

    override fun bind(item: ChatMessage) {
        name.text = item.displayName
        message.text = item.message
    }
}
