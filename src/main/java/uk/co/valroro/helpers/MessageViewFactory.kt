package uk.co.valroro.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Small helpers around messages: the body of a message dialog (a title above a description), and
 * a readable dump of an intent for the log.
 */
class MessageViewFactory {

    companion object {

        /** A view with the title string in bold above the description string. */
        @JvmStatic
        fun create(context: Context, titleRes: Int, descriptionRes: Int): View {
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.setPadding(padding, padding, padding, padding)
            val title = TextView(context)
            title.setText(titleRes)
            title.setTypeface(title.typeface, Typeface.BOLD)
            val description = TextView(context)
            description.setText(descriptionRes)
            description.setPadding(0, padding / 2, 0, 0)
            layout.addView(title)
            layout.addView(description)
            return layout
        }

        /** The intent's action, data and every extra, as one line. */
        @JvmStatic
        fun intentToString(intent: Intent?): String {
            if (intent == null) return "null"
            val result = StringBuilder("Intent action=").append(intent.action).append(" data=").append(intent.dataString)
            intent.extras?.let { extras ->
                for (key in extras.keySet()) {
                    result.append(' ').append(key).append('=').append(extras.get(key))
                }
            }
            return result.toString()
        }
    }
}
