/*
 * Extends the posts list adapter with a header row, inflated from the account header layout, that
 * shows a profile account and its custom fields above the posts. The setters store the account and
 * fields and then trigger a full rebind. onBindViewHolder copies both into the header holder
 * before the superclass binds it, and createHeaderViewHolder builds that holder with the icon
 * source and click callbacks.
 */
package uk.co.valroro.domain.account

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.windowcleanerap.R

class AccountListAdapter(
    val postClick: (Post, Int, View) -> Unit,
    val onMentionClick: (Mention) -> Unit,
    val onHashtagClick: (Hashtag) -> Unit,
    val onVoteClick: (Long, Post) -> Unit,
    val headerClick: ((Int, Account, ArrayList<CustomUserField>) -> Unit),
    val onSocialIconClick: (Account, String) -> Unit,
    val urlIcons: UrlIcons?
) : PostsListAdapter(postClick, onMentionClick, onHashtagClick, onVoteClick, arrayListOf(R.layout.account_header)) {

    /**
     * Stays null until setProfileAccount runs, so the header is bound with a null account before
     * then.
     */
    private var account: Account? = null
    private var userFields: ArrayList<CustomUserField> = arrayListOf()

    fun setProfileAccount(account: Account) {
        this.account = account
        notifyDataSetChanged()
    }

    fun setCustomUserFields(fields: ArrayList<CustomUserField>) {
        // The caller's list is stored by reference, so later changes to it show up at the next
        // bind.
        this.userFields = fields
        // Rebinds every row, including the header, so the header picks up the new values.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post>, position: Int) {
        // The header row shows the profile account and its custom fields
        if (holder is HeaderViewHolder) {
            holder.account = account
            holder.userFields = userFields
        }
        // The fields are assigned first so that they are already in place when the superclass
        // binds the holder.
        super.onBindViewHolder(holder, position)
    }

    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Post> {
        return HeaderViewHolder(view, urlIcons, headerClick, onSocialIconClick)
    }
}
