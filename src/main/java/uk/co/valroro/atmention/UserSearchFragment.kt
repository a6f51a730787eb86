package uk.co.valroro.atmention

import uk.co.valroro.model.Participant
import uk.co.valroro.windowcleanerap.R

/**
 * Chooser of the users that the @mention being typed can name.
 */
class UserSearchFragment : AtMentionFragment<Participant>() {

    private val helper by lazy { AtMentionHelper() }

    /** The text typed last, with its '@', as the watcher must replace it. */
    @Volatile
    private var typedQuery = ""

    override fun search(query: String): List<Participant> {
        typedQuery = "@" + query
        return helper.searchUsers(query)
    }

    override fun initAdapter(): BaseAdapter<Participant> = AtMentionAdapter { click(it, typedQuery) }

    override fun getEmptyMessage(): String = getString(R.string.at_mention_no_users)
}
