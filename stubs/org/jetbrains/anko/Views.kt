// Stand-in for Anko's view properties and helpers (org.jetbrains.anko Sdk15PropertiesKt,
// CustomViewPropertiesKt, ContextUtils, ViewChildrenSequences): each reads or sets what its name says.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.singleLine: Boolean
    get() = isSingleLine
    set(value) = setSingleLine(value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var ImageView.image: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/** Calls action with each direct child, in order. */
fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}
