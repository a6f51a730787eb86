/*
 * Holds one track row's views, found on first use, together with the album it shows and the
 * subscription the adapter attaches. bind fills in the name and the formatted duration and blanks
 * the index. The adapter then calls setPosition to show the number, so that call has to follow
 * bind.
 */
package uk.co.valroro.domain.music.trackview

import android.view.View
import android.widget.TextView
import rx.Subscription
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ui.MediaPlayerView
import uk.co.valroro.windowcleanerap.R

class MusicTrackViewHolder(val root: View, onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListViewHolder<MusicAlbum>(root, onClick) {

    private val trackTitle: TextView by lazy {
        root.findViewById<TextView>(R.id.track_name)
    }
    private val trackSubtitle: TextView by lazy {
        root.findViewById<TextView>(R.id.track_details)
    }
    private val trackIndex: TextView by lazy {
        root.findViewById<TextView>(R.id.track_position)
    }

    /**
     * Owned by the adapter: it is replaced on each bind and cleared when the row is recycled.
     */
    var subscription: Subscription? = null

    var musicAlbum: MusicAlbum? = null

    init {
        // A click before any bind does nothing because musicAlbum is still null, and clicks always
        // pass 0 as the second argument.
        root.setOnClickListener { musicAlbum?.let { onClick(it, 0) } }
    }

    override fun bind(element: MusicAlbum) {
        super.bind(element)
        musicAlbum = element
        trackTitle.text = element.name
        trackSubtitle.text = MediaPlayerView.formatSeconds(element.duration)
        trackIndex.text = ""
    }

    fun setPosition(position: Int) {
        // Shows the row number starting from one, so position 0 displays "1".
        trackIndex.text = (position + 1).toString()
    }
}
