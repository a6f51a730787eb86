// Stand-in for Anko's listener helpers (org.jetbrains.anko Sdk15ListenersKt): each sets the view's
// listener to the lambda.
package org.jetbrains.anko

import android.view.View

/** Sets the click listener; the lambda gets the clicked view. */
fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener { v -> l(v) }
}

/** Sets the focus listener; the lambda gets the view and whether it now has focus. */
fun View.onFocusChange(l: (v: View, hasFocus: Boolean) -> Unit) {
    onFocusChangeListener = o(l)
}
