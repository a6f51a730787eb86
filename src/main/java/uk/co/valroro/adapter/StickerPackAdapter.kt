/*
 * Backs a grid with the stickers of one pack. getView reuses a recycled cell or inflates one,
 * loads the sticker's image for a width of 100, and sets a tap listener that pushes the pack and
 * the sticker onto clicks.
 */
package uk.co.valroro.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import rx.subjects.PublishSubject
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import uk.co.valroro.view.layoutInflater
import uk.co.valroro.windowcleanerap.R

/**
 * The stickers of one pack for a GridView page; a tapped sticker is emitted on clicks.
 */
class StickerPackAdapter(val stickerPack: StickerPack) : BaseAdapter() {

    /**
     * Only subscribers that are already attached when a sticker is tapped receive the tap, because
     * a PublishSubject does not replay earlier items.
     */
    val clicks: PublishSubject<StickerInPack> = PublishSubject.create()

    override fun getCount(): Int = stickerPack.stickers.size

    override fun getItem(position: Int): Any = stickerPack.stickers[position]

    /**
     * The id is just the position, so the same sticker gets another id if it sits at a different
     * position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: parent.layoutInflater().inflate(R.layout.item_sticker, parent, false)
        val image = view.findViewById<ImageView>(R.id.sticker_image)
        val sticker = stickerPack.stickers[position]
        ImageLoader.loadVersionForWidth(sticker.imageVersions(), image, ImageStyle.PLAIN, 100)
        // The listener is set again on every bind, so a recycled cell emits the sticker it now
        // shows rather than its earlier one.
        view.setOnClickListener { clicks.onNext(StickerInPack(stickerPack, sticker)) }
        return view
    }
}
