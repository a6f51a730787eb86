/*
 * Static view helpers for Java callers; the visibility pair delegates to View.show.
 */
package uk.co.valroro.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewUtils {

    /**
     * Hides the soft keyboard that the view's window has open.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Visible means VISIBLE and hidden means GONE, so a hidden view takes no space; setVisible
     * makes the same call.
     */
    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) {
        view.show(visible)
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        setVisibility(view, visible)
    }
}
