/*
 * Shows the followed hashtags as a RecyclerView list and handles unfollowing them. Binding fills
 * each row with the hashtag text, the post count and the thumbnail. Tapping the row's unfollow
 * button opens a confirmation dialog. The confirm action swaps the icon for a progress bar and
 * passes the item to the constructor callback. That callback does not remove the row; a row leaves
 * the list only when removeHashtagByName is called.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.view.CropImageView
import uk.co.valroro.view.inflate
import uk.co.valroro.windowcleanerap.R

class HashtagFollowingAdapter(val unfollowClick: (HashtagSearchItem) -> Unit) : BaseRecyclerViewAdapter<HashtagSearchItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowingViewHolder = FollowingViewHolder(parent.inflate(R.layout.item_hashtag_following_item))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as FollowingViewHolder
        val hashtag = items[position]
        viewHolder.tag.text = hashtag.text
        viewHolder.count.text = "${hashtag.count} posts"
        // Holders are recycled, so both visibilities are reset here; otherwise a reused row could
        // still show the progress bar from an earlier unfollow.
        viewHolder.progressBar.visibility = View.GONE
        viewHolder.unfollowIcon.visibility = View.VISIBLE
        ImageLoader.loadUrlWithStyle(hashtag.thumbnailUrl, viewHolder.image, ImageStyle.PLAIN);
        // The listener is set again on every bind so that a click acts on the hashtag now bound to
        // this holder, not on one bound earlier.
        viewHolder.unfollowButton.onClick { _ ->
            showUnfollowDialog(viewHolder, hashtag)
        }
    }

    private fun showUnfollowDialog(viewHolder: FollowingViewHolder, item: HashtagSearchItem) {
        // The visibility swap and the callback sit only inside the lambda given to DialogHelper,
        // so nothing changes until that lambda runs.
        DialogHelper.showUnfollowConfirmation(viewHolder.itemView.context, item.text) {
            viewHolder.unfollowIcon.visibility = View.GONE
            viewHolder.progressBar.visibility = View.VISIBLE
            unfollowClick(item)
        }
    }

    fun removeHashtagByName(name: String?) {
        // Only the first item with equal text is removed, so duplicates need one call each; no
        // match leaves the list unchanged.
        val item = items.firstOrNull({ it -> it.text == name })
        if (item != null)
            removeItem(item)
    }

    /**
     * Views are looked up once per holder; an "as" cast throws if an id is missing from the layout
     * or has another view type.
     */
    class FollowingViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val unfollowIcon: ImageView = v.findViewById(ViewIds.remove_icon) as ImageView
        var progressBar: ProgressBar = v.findViewById(ViewIds.bar) as ProgressBar
        var unfollowButton: RelativeLayout = v.findViewById(ViewIds.btn_unfollow) as RelativeLayout
        val tag: TextView = v.findViewById(ViewIds.hashtag_follwoing_tag) as TextView
        val count: TextView = v.findViewById(ViewIds.hashtag_follwoing_count) as TextView
        val image: CropImageView = v.findViewById(ViewIds.hashtag_follwoing_image) as CropImageView;
    }
}
