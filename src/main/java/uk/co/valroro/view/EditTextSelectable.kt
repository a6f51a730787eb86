package uk.co.valroro.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/**
 * EditText that reports each change of its selection (cursor), e.g. to close a suggestion list.
 */
class EditTextSelectable : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var onSelectionChanged: (() -> Unit)? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Also called from the super constructor, before the property is initialised.
        onSelectionChanged?.invoke()
    }
}
