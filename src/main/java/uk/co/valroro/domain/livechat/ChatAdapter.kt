/*
 * Feeds chat messages into an endless-list adapter. The constructor picks a bubble or plain
 * message layout, and an empty-state holder whose text is hidden in bubble mode. When loaders are
 * off, update rewrites NotReady and Loading lists as an empty Ready list before passing them on.
 */
package uk.co.valroro.domain.livechat

import android.view.View
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.windowcleanerap.R

class ChatAdapter(private var bubble: Boolean, private val showLoaders: Boolean) : BaseEndlessListAdapter<ChatMessage>(
        emptyLayout = Pair(R.layout.list_empty, ChatEmptyEndlessListViewHolder::class),
        customLayouts = listOf(Pair(if (bubble) R.layout.item_chatmessage_bubble else R.layout.item_chatmessage, ChatMessageViewHolder::class))
) {

    override fun onViewHolderCreated(newViewHolder: BaseEndlessListViewHolder<ChatMessage>) =
            newViewHolder.apply {
                if (this is ChatEmptyEndlessListViewHolder<*>) {
                    // The empty text shows only with the plain layout; in bubble mode it is GONE
                    // and takes no space.
                    message.visibility = if (bubble) View.GONE else View.VISIBLE
                }
            }

    /**
     * With showLoaders true, every list state passes through unchanged.
     */
    override fun update(newList: EndlessList<ChatMessage>) = if (showLoaders) {
        super.update(newList)
    } else {
        // Without loaders, pending states are shown as an empty ready list
        when (newList) {
            is EndlessList.NotReady, is EndlessList.Loading -> super.update(EndlessList.Ready(emptyList()))
            else -> super.update(newList)
        }

    }
}
