/*
 * Wraps a lambda as View.OnFocusChangeListener, forwarding the view and whether it gained focus.
 */
package org.jetbrains.anko

import android.view.View

internal class o(
        private val function: (view: View, hasFocus: Boolean) -> Unit
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        function(view, hasFocus)
    }

}
