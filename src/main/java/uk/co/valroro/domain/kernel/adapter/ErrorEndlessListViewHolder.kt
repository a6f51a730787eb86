package uk.co.valroro.domain.kernel.adapter

import android.view.View
import android.widget.TextView
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.windowcleanerap.R

/**
 * The single cell of a list that failed to load; shows the error's message when it has one.
 */
class ErrorEndlessListViewHolder<T>(val root: View, onClick: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(root, onClick) {

    private val message by lazy { root.findViewById<TextView>(R.id.list_error_message) }

    fun bindError(error: BasicError) {
        if (error.message.isNotEmpty()) {
            message.text = error.message
        }
    }
}
