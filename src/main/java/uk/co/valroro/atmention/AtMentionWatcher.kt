/*
 * Watches an editable text field and, after typing pauses for 250 ms, shows a user or hashtag
 * chooser in the view with viewId, or removes it. Each watch call subscribes to the text changes
 * through a transformer, whose non-null result gives the query and inserts the chosen text. The
 * watcher flags the text change that an insertion causes so that the next event does not reopen
 * the chooser. Moving the selection, going offline or choosing an item removes the chooser.
 */
package uk.co.valroro.atmention

import android.content.Context
import android.support.v4.app.FragmentManager
import com.jakewharton.rxbinding.widget.RxTextView
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.view.EditTextSelectable
import uk.co.valroro.windowcleanerap.R

class AtMentionWatcher (
        val context: Context,
        val fragmentManager: FragmentManager,
        val editText: EditTextSelectable
){
    companion object {
        val DEBOUNCE_TIME_MS: Long = 250
    }

    enum class MentionType {
        HASHTAGS, MENTIONS
    }

    val snackbars = Snackbars(editText)
    val viewId = R.id.atmention_chooser
    val subscriptions = CompositeSubscription()
    private var ignoreMentions = false
    private var ignoreHashtags = false

    init {
        // Any selection change removes whatever fragment is in the chooser view, of either type.
        editText.onSelectionChanged = { removeAny() }
    }

    fun watchMention(mentions: MutableList<Long>, postId: Long) {
        return watch(MentionTransformer(), MentionType.MENTIONS, postId, mentions)
    }

    fun watchHashtag(mentions: MutableList<Long>, postId: Long) {
        return watch(HashtagTransformer(), MentionType.HASHTAGS, postId, mentions)
    }

    private fun watch(
            transformer: BaseTransformer,
            mentionType: MentionType,
            postId: Long,
            mentions: MutableList<Long>) {

        // Each call adds another subscription to the same composite, so calling both watch methods
        // gives two streams over the same text changes.
        subscriptions.add(RxTextView.textChangeEvents(editText)
                .debounce(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                .compose(transformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result removes the chooser only if it matches this stream's type, so
                    // one stream does not close the other's chooser.
                    if (it != null) {
                        // Skip the text change caused by inserting a selected item
                        if (ignoreMentions && mentionType == MentionType.MENTIONS) {
                            // The flag is only checked and cleared for a non-null result, so it
                            // stays set through null results.
                            ignoreMentions = false
                            return@subscribe
                        }

                        if (ignoreHashtags && mentionType == MentionType.HASHTAGS) {
                            ignoreHashtags = false
                            return@subscribe
                        }

                        if (!ConnectivityChecker.isConnected(context)) {
                            // The warning is shown once while it is visible, but the chooser is
                            // removed on every offline event.
                            if (!snackbars.isShowing) {
                                snackbars.showNoInternetWarning()
                            }
                            removeAny()
                            return@subscribe
                        }

                        if (mentionType == MentionType.HASHTAGS) {
                            searchHashtags(fragmentManager, viewId, it.query.toString(), postId, { hashtag, query ->
                                ignoreMentions = true
                                ignoreHashtags = true
                                it.insert(editText, hashtag.text, query)
                                removeAny()
                            })
                        }

                        if (mentionType == MentionType.MENTIONS) {
                            searchUsers(fragmentManager, viewId, it.query.toString(), postId, { user, query ->
                                ignoreMentions = true
                                ignoreHashtags = true
                                it.insert(editText, "@${user.displayName}", query)
                                // The user's id is appended to the caller's list without any check
                                // for duplicates.
                                mentions.add(user.id)
                                removeAny()
                            })
                        }
                    } else {
                        noResults(fragmentManager, viewId, mentionType)
                    }
                }))
    }

    fun removeAny() {
        remove(fragmentManager, viewId)
    }
}
