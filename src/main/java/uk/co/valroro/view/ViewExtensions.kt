package uk.co.valroro.view

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeVisible() {
    show()
}

fun View.setVisibility() {
    makeVisible()
}

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * Inflates a layout for this parent without attaching it, as adapters need for their items.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View = layoutInflater().inflate(layoutId, this, false)
