/*
 * Shows a list of albums as track rows with room for more to load, and tracks which albums are
 * downloaded. The downloaded ids come from the names of the files in the "TrackDownloads4"
 * external files directory. That directory is read once and the ids are cached. On each bind, a
 * track row subscribes to the download monitor's events, dropping any earlier subscription first.
 * When a row is recycled, its subscription is cancelled so it no longer reacts to events for an
 * album it has stopped showing.
 */
package uk.co.valroro.domain.music.trackview

import android.content.Context
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.domain.kernel.adapter.LoaderViewHolder
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2.DownloadProgressEvent
import uk.co.valroro.logging.Logger2
import uk.co.valroro.windowcleanerap.R
import java.util.HashSet

class MusicTrackAdapter2(val downloadProgressMonitor: DownloadProgressMonitor2, var context: Context, onClick: (MusicAlbum, Int) -> Unit) :
        BaseEndlessListAdapter<MusicAlbum>(
                loaderLayout = R.layout.item_track_loader to LoaderViewHolder::class,
                customLayouts = listOf(R.layout.item_track to MusicTrackViewHolder::class), listener = onClick) {

    private val downloadingIds: MutableSet<Long> = HashSet()

    // only query the file system once
    private var downloadedIds: MutableSet<Long>? = null

    fun isDownloaded(context: Context, musicAlbum: MusicAlbum) = getDownloadedTracks(context)!!.contains(musicAlbum.id.toLong())

    /**
     * Builds the set on the first call and returns the same set afterwards, so files added later
     * are not picked up here.
     */
    fun getDownloadedTracks(context: Context): Set<Long> {
        if (downloadedIds == null) {
            // If the directory or its listing is unavailable, this yields an empty array and the
            // set stays empty.
            val dir = context.getExternalFilesDir("TrackDownloads4")?.list() ?: emptyArray()
            downloadedIds = HashSet()
            // Each file name must be a bare number: "42" adds 42, while a name like "42.mp3"
            // throws and is only logged and skipped.
            for (s in dir) {
                try {
                    downloadedIds!!.add(s.toLong())
                } catch (e: NumberFormatException) {
                    Logger2.error(e)
                }

            }
        }

        return downloadedIds!!
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)

        // Positions at or beyond the end of visibleList have no album to read, so nothing more is
        // bound for them.
        if (position < visibleList.list.size) {
            val musicAlbum = visibleList.list[position]

            val context = holder.itemView.getContext()

            setComplete(isDownloaded(context, musicAlbum))

            if (holder is MusicTrackViewHolder) {
                val trackViewHolder = holder

                // A reused holder may still carry the previous album's subscription, which would
                // otherwise keep reacting to events.
                if (trackViewHolder.subscription != null) {
                    trackViewHolder.subscription?.unsubscribe()
                }

                trackViewHolder.subscription = downloadProgressMonitor.events().subscribe { o ->
                    Logger2.debug()
                    val event = o as DownloadProgressEvent
                    // Every event reaches every subscribed row, so only the row whose album id
                    // matches acts on it.
                    if (musicAlbum.id == event.album.id) {
                        setComplete(event.isDownloaded)
                        downloadingIds.remove(musicAlbum.id.toLong())
                    }
                }
                // Runs after bind, which clears the index text.
                trackViewHolder.setPosition(position)
            }
        }
    }

    /**
     * Cancels the row's subscription so a recycled view stops receiving events for its old album.
     */
    override fun onViewRecycled(holder: BaseEndlessListViewHolder<*>) {
        super.onViewRecycled(holder)
        if (holder is MusicTrackViewHolder) {
            holder.subscription?.unsubscribe()
            holder.subscription = null
        }
    }

    protected fun setComplete(downloaded: Boolean) {
    }
}
