package uk.co.valroro.atmention

import android.widget.EditText

/**
 * A mention or hashtag being typed: its text so far (with the leading @ or #), where it starts in
 * the text, and whether it already holds a space (a name of several words).
 */
class AtMentionSearch(val query: CharSequence, val start: Int, val hasSpace: Boolean) {

    /**
     * Replaces the typed text, which must still read query at start, with the chosen text and a
     * space, and puts the cursor after them.
     */
    fun insert(editText: EditText, chosen: String, query: String) {
        val text = editText.text
        val end = Math.min(start + query.length, text.length)
        if (start < 0 || start > end) return
        val replacement = "$chosen "
        text.replace(start, end, replacement)
        editText.setSelection(Math.min(start + replacement.length, text.length))
    }

    override fun toString() = "AtMentionSearch($query at $start, space: $hasSpace)"
}
