package uk.co.valroro.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.InputType
import android.widget.EditText

/**
 * Asks a viewer of a live stream for a comment; Send hands the text, when there is any, to the
 * listener. A dialog that the system made again has none, and hands it to its host activity.
 */
class PostOnLiveStreamFragment(private val listener: OnPostCommentListener? = null) : DialogFragment() {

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
                    if (message.isNotEmpty()) (listener ?: activity as OnPostCommentListener).onClickPositive(message)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }
}
