/*
 * Binds a MusicAlbum to a list row: it fills the name, length and date texts, sets a placeholder
 * icon for the file type, then loads the album image through GlideImageDisplayer2 at imageHeight.
 * A row click reports the last bound album.
 */
package uk.co.valroro.domain.music.albums

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.ArchiveItemType2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.ui.MediaPlayerView
import uk.co.valroro.windowcleanerap.R

class MusicAlbumListViewHolder(val root: View, onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListViewHolder<MusicAlbum>(root,
    onClick) {

  /**
   * name and length are looked up as nullable, so layouts without those views skip them through
   * safe calls.
   */
  private val name by lazy { root.findViewById<TextView?>(R.id.album_name) }
  private val cardImage by lazy { root.findViewById<ImageView>(R.id.album_image) }
  private val length by lazy { root.findViewById<TextView?>(R.id.length) }
  private val albumDate by lazy { root.findViewById<TextView>(R.id.album_date) }

  /**
   * Passed to the image loader on each bind, so a change applies from the next bind.
   */
  var imageHeight: Float = 80f

  init {
    // item stays null until bind runs, so an earlier click does nothing; the position argument is
    // always 0.
    root.setOnClickListener { item?.let { onClick(it, 0) } }
  }

  var item: MusicAlbum? = null

  // Icon shown for the album's file type; 0 means no default icon.
  private fun getDefaultIconForType(album: MusicAlbum) : Int {
    return when (album.musicFileType) {
      ArchiveItemType2.AUDIO -> R.drawable.icon_archive_music
      ArchiveItemType2.DOCUMENT -> R.drawable.icon_archive_document
      else -> 0
    }
  }

  override fun bind(item: MusicAlbum) {
    this.item = item

    name?.text = item.name

    val iconRes = getDefaultIconForType(item)
    // For other types the image view keeps its previous drawable until the loader replaces it.
    if (iconRes != 0) {
      cardImage.setImageResource(iconRes)
    }

    GlideImageDisplayer2.displayImage(
        item.imageVersions,
        cardImage,
        ImageStyle.PLAIN,
        imageHeight)

    length?.text = MediaPlayerView.formatSeconds(item.duration)

    albumDate.text = item.releaseDateFormatted

  }
}
