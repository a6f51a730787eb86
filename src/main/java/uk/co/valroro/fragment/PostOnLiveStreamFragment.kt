package uk.co.valroro.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.InputType
import android.widget.EditText

/**
 * Asks a viewer of a live stream for a comment; Send hands the text, when there is any, to the
 * listener.
 */
class PostOnLiveStreamFragment(private val listener: OnPostCommentListener) : DialogFragment() {

    interface OnPostCommentListener {
        fun onClickPositive(message: String)
    }

    companion object {
        val TAG: String = PostOnLiveStreamFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.setHint(uk.co.valroro.windowcleanerap.R.string.live_comment_hint)
        return AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(uk.co.valroro.windowcleanerap.R.string.live_comment_send) { _, _ ->
                    val message = input.text.toString().trim()
                    if (message.isNotEmpty()) listener.onClickPositive(message)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }
}
