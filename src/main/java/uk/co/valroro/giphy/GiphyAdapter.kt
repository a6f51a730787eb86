package uk.co.valroro.giphy

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import uk.co.valroro.image.ImageLoader

/**
 * The GIF grid: COLUMNS square thumbnails across the display width, showing each GIF's loRes.
 * A tap hands the tapped image view and its GIF to onGifClicked.
 */
class GiphyAdapter(displayWidth: Int, val onGifClicked: (View, GifSet) -> Unit) : RecyclerView.Adapter<GiphyAdapter.GifHolder>() {

    companion object {
        const val COLUMNS = 3
    }

    private val cellSize = displayWidth / COLUMNS
    private var gifs: List<GifSet> = emptyList()

    class GifHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setGifs(newGifs: List<GifSet>) {
        gifs = newGifs
        notifyDataSetChanged()
    }

    override fun getItemCount() = gifs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(cellSize, cellSize)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return GifHolder(image)
    }

    override fun onBindViewHolder(holder: GifHolder, position: Int) {
        val gifSet = gifs[position]
        ImageLoader.loadUrl(holder.image, gifSet.loRes.url)
        holder.image.setOnClickListener { onGifClicked(it, gifSet) }
    }
}
