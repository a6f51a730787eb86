/*
 * An empty-state view holder for endless lists that exposes its message text view so an adapter
 * can show or hide it.
 */
package uk.co.valroro.domain.livechat

import android.view.View
import android.widget.TextView
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.windowcleanerap.R

class ChatEmptyEndlessListViewHolder<T : WithEntityId>(val root: View, listener: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(root, listener) {

    /**
     * Looked up once on first access and then cached; the cast fails if the layout lacks
     * list_empty_message.
     */
    val message by lazy {
        root.findViewById(R.id.list_empty_message) as TextView
    }
}
