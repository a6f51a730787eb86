/*
 * Builds the bodies of the app's dialogs in code and shows them as AlertDialogs. createDialogView
 * stacks a title made by titleView above a message, and wrapWithTitle puts any view, such as
 * createListView's list, under the same kind of title. showDialog (one OK button) and
 * showConfirmationDialog (Yes and No) do the showing, and most other methods pass them resource
 * strings or fixed texts. Each show method returns a dialog that is already on screen.
 */
package uk.co.valroro.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.ErrorCode
import uk.co.valroro.windowcleanerap.R

/**
 * The app's small dialogs (messages, confirmations, errors) and the views they are made of: a
 * bold title above a message, a list, or any view under a title.
 */
class DialogHelper {

    companion object {

        /** Java callers that reach the helper as DialogHelper.INSTANCE get this companion. */
        @JvmField
        val INSTANCE = this

        /**
         * 16dp in whole pixels, truncated. At density 2.625 this is 42px, and at 1.5 it is 24px.
         */
        private fun padding(context: Context) = (16 * context.resources.displayMetrics.density).toInt()

        /**
         * Passing the view's current typeface keeps its font family and adds only the bold style;
         * the size is in sp.
         */
        private fun titleView(context: Context, title: CharSequence?): TextView {
            val view = TextView(context)
            view.text = title
            view.setTypeface(view.typeface, Typeface.BOLD)
            view.textSize = 18f
            return view
        }

        /** A bold title above a message. */
        @JvmStatic
        fun createDialogView(context: Context, title: CharSequence?, message: CharSequence?): View {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            val padding = padding(context)
            // At density 2 the sides and top get 32px and the bottom 16px.
            layout.setPadding(padding, padding, padding, padding / 2)
            // Null and empty titles both leave the title out, so showErrorDialog's "" produces a
            // view with only the message. The message view is added even when the message is null.
            if (!title.isNullOrEmpty()) layout.addView(titleView(context, title))
            val text = TextView(context)
            text.text = message
            text.setPadding(0, padding / 2, 0, 0)
            layout.addView(text)
            return layout
        }

        /**
         * Both strings are resolved at once, so an unknown id throws Resources.NotFoundException
         * before any view is built.
         */
        @JvmStatic
        fun createDialogView(context: Context, titleRes: Int, messageRes: Int): View =
                createDialogView(context, context.getString(titleRes), context.getString(messageRes))

        /**
         * Builds the same view as the resource overload of createDialogView.
         */
        @JvmStatic
        fun createMessageView(context: Context, titleRes: Int, messageRes: Int): View =
                createDialogView(context, titleRes, messageRes)

        /** The view under a title. */
        @JvmStatic
        fun wrapWithTitle(context: Context, titleRes: Int, view: View): View {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            val padding = padding(context)
            // Unlike createDialogView, the bottom padding is zero, and a title is added even when
            // the string is empty.
            layout.setPadding(padding, padding, padding, 0)
            layout.addView(titleView(context, context.getString(titleRes)))
            layout.addView(view)
            return layout
        }

        /** A titled list of the string array's items; a tap goes to the listener. */
        @JvmStatic
        fun createListView(context: Context, titleRes: Int, itemsRes: Int, listener: AdapterView.OnItemClickListener): View {
            val list = ListView(context)
            // simple_list_item_1 shows each array entry as one line of text, and the listener
            // receives the tapped position.
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, context.resources.getStringArray(itemsRes))
            list.onItemClickListener = listener
            return wrapWithTitle(context, titleRes, list)
        }

        /** A message with an OK button, which runs the listener. */
        @JvmStatic
        fun showDialog(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
                AlertDialog.Builder(context)
                        .setView(createDialogView(context, title, message))
                        .setPositiveButton(R.string.ok_button, listener)
                        .show()

        /**
         * Delegates to showDialog.
         */
        @JvmStatic
        fun show(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
                showDialog(context, title, message, listener)

        /** The "no group to show" message; OK runs onClose. */
        @JvmStatic
        fun show(context: Context, onClose: () -> Unit): AlertDialog =
                AlertDialog.Builder(context)
                        .setView(createDialogView(context, null, context.getString(R.string.groups_no_groups)))
                        .setPositiveButton(R.string.ok_button) { _, _ -> onClose() }
                        .setOnCancelListener { onClose() }
                        .show()

        /**
         * With no listener, OK only closes the dialog.
         */
        @JvmStatic
        fun showError(context: Context, title: String?, message: String?): AlertDialog =
                showDialog(context, title, message, null)

        /** The message for why a friend request failed; OK runs the listener. */
        @JvmStatic
        fun showErrorDialog(context: Context, errorCode: ErrorCode, listener: DialogInterface.OnClickListener?): AlertDialog {
            // Any code not listed here, including new ones, falls back to the generic message.
            val message = when (errorCode) {
                ErrorCode.IGNORED -> R.string.friend_request_error_ignored
                ErrorCode.ALREADY_EXISTS -> R.string.friend_request_error_already_exists
                ErrorCode.DISABLED -> R.string.friend_request_error_disabled
                ErrorCode.CANNOT_BE_ANONYMOUS -> R.string.friend_request_error_anonymous
                ErrorCode.CANNOT_SEND_TO_ITSELF -> R.string.friend_request_error_itself
                ErrorCode.ERROR_404 -> R.string.friend_request_error_not_found
                else -> R.string.something_wrong
            }
            // The empty title is skipped by createDialogView, so the dialog shows only the
            // message.
            return showDialog(context, "", context.getString(message), listener)
        }

        /** An error dialog with the given title and message, and an OK button. */
        @JvmStatic
        fun getDialogInstance(titleRes: Int, messageRes: Int, context: Context): AlertDialog =
                showDialog(context, context.getString(titleRes), context.getString(messageRes), null)

        /** Yes runs the listener; No closes. */
        @JvmStatic
        fun showConfirmationDialog(context: Context, title: String?, message: String?, onConfirm: DialogInterface.OnClickListener): AlertDialog =
                AlertDialog.Builder(context)
                        .setView(createDialogView(context, title, message))
                        .setPositiveButton(R.string.yes_button, onConfirm)
                        .setNegativeButton(R.string.no_button, null)
                        .show()

        /**
         * Delegates to showConfirmationDialog.
         */
        @JvmStatic
        fun showConfirmDialog(context: Context, title: String?, message: String?, onConfirm: DialogInterface.OnClickListener): AlertDialog =
                showConfirmationDialog(context, title, message, onConfirm)

        /**
         * Yes runs onLeave and No only closes the dialog; the title and warning come from
         * resources.
         */
        @JvmStatic
        fun showLeaveGroupWarning(context: Context, onLeave: () -> Unit): AlertDialog =
                showConfirmationDialog(context, context.getString(R.string.group_info_leave), context.getString(R.string.leave_group_warning),
                        DialogInterface.OnClickListener { _, _ -> onLeave() })

        /** Asks before the hashtag is unfollowed; onConfirm runs on yes. */
        @JvmStatic
        fun showUnfollowConfirmation(context: Context, hashtag: String?, onConfirm: (DialogInterface) -> Unit): AlertDialog =
                showConfirmationDialog(context, context.getString(R.string.hashtag_unfollow), context.getString(R.string.unfollow_confirmation, hashtag ?: ""),
                        DialogInterface.OnClickListener { dialog, _ -> onConfirm(dialog) })

        /** Tells the user the Android version will soon be unsupported; onShown runs once it shows. */
        @JvmStatic
        fun showOsDeprecationReminder(activity: Activity, onShown: () -> Unit): AlertDialog {
            // showDialog has already called show(), so the dialog is on screen before onShown
            // runs.
            val dialog = showDialog(activity, activity.getString(R.string.os_deprecation_title), activity.getString(R.string.os_deprecation_message), null)
            // onShown runs right after the dialog appears, not when the user closes it.
            onShown()
            return dialog
        }
    }
}
