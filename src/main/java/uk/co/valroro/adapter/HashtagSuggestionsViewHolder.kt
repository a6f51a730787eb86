/*
 * Binds one hashtag suggestion row: the post count goes on the right, the hashtag text on the
 * left, and a click anywhere on the row passes that item to showHashtag.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.model.HashtagSearchItem

class HashtagSuggestionsViewHolder(val v: View, val showHashtag: (HashtagSearchItem) -> Unit) : RecyclerView.ViewHolder(v) {

    fun bindData(hashtagSearchItem: HashtagSearchItem?) {
        // A null item leaves the texts and any earlier click listener as they were.
        hashtagSearchItem?.let { hashtagSearchItem ->
            v.findViewById<TextView>(ViewIds.item_suggestion_right_txt).text = "${hashtagSearchItem.count} posts "
            v.findViewById<TextView>(ViewIds.item_suggestion_left_txt).text = hashtagSearchItem.text
            v.onClick {
                showHashtag(hashtagSearchItem)
            }
        }
    }

}
