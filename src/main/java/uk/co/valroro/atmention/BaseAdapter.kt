/*
 * Shows a list of search results as rows of an image and a text, with a tap on a row handing its
 * result to click. Subclasses fill each row in bind; the list they draw from is replaced through
 * updateUsers.
 */
package uk.co.valroro.atmention

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.windowcleanerap.R

/**
 * The list of a mention chooser: one row (image and text) per result; a tap hands the result to
 * click.
 */
abstract class BaseAdapter<T>(val click: (T) -> Unit) : RecyclerView.Adapter<BaseAdapter.RowHolder>() {

    /**
     * Looks up the image and text views of the row layout once, when the row is created, so that
     * bind can fill them without searching again.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.at_mention_image)
        val text: TextView = view.findViewById(R.id.at_mention_text)
    }

    /**
     * Starts empty, so the list shows no rows until updateUsers is called.
     */
    private var items: List<T> = emptyList()

    /**
     * Replaces the whole list rather than merging it, and redraws every row.
     */
    fun updateUsers(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_at_mention, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        bind(holder, item)
        // The listener is set again at each bind because rows are reused for other positions; this
        // way a tap reports the item that is shown in the row now.
        holder.itemView.setOnClickListener { click(item) }
    }

    abstract fun bind(holder: RowHolder, item: T)
}
