package uk.co.valroro.atmention

import uk.co.valroro.image.ImageLoader
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.windowcleanerap.R

/**
 * Chooser of the hashtags that the #hashtag being typed can become, with their post counts.
 */
class HashtagSearchFragment : AtMentionFragment<HashtagSearchItem>() {

    private val helper by lazy { AtMentionHelper() }

    /** The text typed last, with its '#', as the watcher must replace it. */
    @Volatile
    private var typedQuery = ""

    override fun search(query: String): List<HashtagSearchItem> {
        typedQuery = "#" + query
        return helper.searchHashtags(query)
    }

    // The watcher inserts the item's text as it stands: the chosen tag goes to it with its '#'.
    override fun initAdapter(): BaseAdapter<HashtagSearchItem> = object : BaseAdapter<HashtagSearchItem>({ click(HashtagSearchItem("#" + it.text, it.count, it.thumbnailUrl), typedQuery) }) {
        override fun bind(holder: RowHolder, item: HashtagSearchItem) {
            holder.text.text = getString(R.string.at_mention_hashtag_count, item.text, item.count)
            item.thumbnailUrl?.let { ImageLoader.loadUrl(holder.image, it) }
        }
    }

    override fun getEmptyMessage(): String = getString(R.string.at_mention_no_hashtags)
}
