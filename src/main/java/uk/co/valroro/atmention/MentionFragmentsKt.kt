package uk.co.valroro.atmention

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.model.Participant
import uk.co.valroro.windowcleanerap.R

/**
 * Adds fragment [UserSearchFragment] into the view with [viewId].
 * If a visible one already exists it searches users with the given query.
 * @param query phrase to search
 * @param click called with the selected user and the query
 */
fun searchUsers(fragmentManager: FragmentManager, viewId: Int, query: String, postId: Long, click: (Participant, String) -> Unit) {
    val existing = fragmentManager.findFragmentById(viewId)

    // Only a visible chooser of the same type is reused; otherwise a new fragment is added with
    // the query as its starting search.
    if (existing is UserSearchFragment && existing.isVisible) {
        existing.update(query)
        return
    }

    val fragment = UserSearchFragment().apply {
        this.click = click
        arguments = AtMentionFragment.getBundle(query, postId)
    }
    addFragment(fragmentManager, viewId, fragment)
}

/**
 * Adds fragment [HashtagSearchFragment] into the view with [viewId].
 * If a visible one already exists it searches hashtags with the given query.
 * @param query phrase to search
 * @param click called with the selected hashtag and the query
 */
fun searchHashtags(fragmentManager: FragmentManager, viewId: Int, query: String, postId: Long, click: (HashtagSearchItem, String) -> Unit) {
    val existing = fragmentManager.findFragmentById(viewId)

    if (existing is HashtagSearchFragment && existing.isVisible) {
        // Only the reused fragment gets the lowercased query; a new fragment receives the query
        // unchanged in its arguments.
        existing.update(query.toLowerCase())
        return
    }

    val fragment = HashtagSearchFragment().apply {
        this.click = click
        arguments = AtMentionFragment.getBundle(query, postId)
    }
    addFragment(fragmentManager, viewId, fragment)
}

private fun addFragment(fragmentManager: FragmentManager, viewId: Int, fragment: Fragment) {
    // This replaces rather than adds, so a fragment already in the container is removed. The
    // commit is not immediate, so a lookup right after may not find the new fragment yet.
    fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
            .replace(viewId, fragment)
            .commit()
}

/**
 * Removes the search fragment if it belongs to the given mention type.
 */
fun noResults(fragmentManager: FragmentManager, viewId: Int, mentionType: AtMentionWatcher.MentionType) {
    val existing = fragmentManager.findFragmentById(viewId)

    // This matches on type so that an empty result from one watcher never closes the other
    // watcher's chooser.
    val matchesMentions = (existing is UserSearchFragment) && mentionType == AtMentionWatcher.MentionType.MENTIONS
    val matchesHashtags = (existing is HashtagSearchFragment) && mentionType == AtMentionWatcher.MentionType.HASHTAGS

    return if (matchesMentions || matchesHashtags) {
        remove(fragmentManager, viewId)
    } else {
        return
    }
}

/**
 * This removes a fragment of either type and does nothing when the container is empty.
 */
fun remove(fragmentManager: FragmentManager, viewId: Int) {
    val existing = fragmentManager.findFragmentById(viewId)

    existing?.let {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                .remove(existing)
                .commit()
    }
}
