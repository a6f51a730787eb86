/*
 * Forwards each mention tapped in a post's spannable text to that post's mentionClicks stream, so
 * the post's subscribers receive the tapped Mention.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class MentionClickHandler(private val post: Post) : DiscipleSpannableString.MentionClickListener {
    override fun onClick(mention: Mention) {
        post.mentionClicks.onNext(mention)
    }
}
