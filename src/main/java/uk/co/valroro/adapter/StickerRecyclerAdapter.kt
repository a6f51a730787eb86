/*
 * Shows each sticker of one sticker pack as an image in a RecyclerView and publishes taps on
 * stickerClicks as StickerInPack events. Binding and item count both read stickerPack, so
 * reassigning it needs an adapter notify call to refresh the views.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.jetbrains.anko.onClick
import rx.subjects.PublishSubject
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import uk.co.valroro.view.layoutInflater
import uk.co.valroro.windowcleanerap.R

class StickerRecyclerAdapter(var stickerPack: StickerPack) : RecyclerView.Adapter<StickerRecyclerAdapter.StickerViewHolder>() {

    /**
     * A PublishSubject replays nothing, so subscribers receive only clicks made after they
     * subscribe.
     */
    val stickerClicks: PublishSubject<StickerInPack> = PublishSubject.create()

    class StickerViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val img = view.findViewById(R.id.sticker_image) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView itself.
        val view = parent.layoutInflater()
                .inflate(R.layout.item_sticker, parent, false)
        return StickerViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: StickerViewHolder, position: Int) {
        val sticker = stickerPack.stickers[position]
        ImageLoader.loadVersionForWidth(sticker.imageVersions(), viewHolder.img, ImageStyle.PLAIN, 100)
        // Each bind replaces the listener, so a recycled holder reports the sticker bound at its
        // current position.
        viewHolder.img.onClick {
            Logger2.logd()
            stickerClicks.onNext(StickerInPack(stickerPack, sticker))
        }
    }

    override fun getItemCount(): Int = stickerPack.stickers.size

}
