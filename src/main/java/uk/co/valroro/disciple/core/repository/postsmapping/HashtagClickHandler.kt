/*
 * Forwards each hashtag tapped in a post's spannable text to that post's hashtagClicks stream, so
 * the post's subscribers receive the tapped Hashtag.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class HashtagClickHandler(private val post: Post) : DiscipleSpannableString.HashTagClickListener {
    override fun onClickHashtag(hashtag: Hashtag) {
        post.hashtagClicks.onNext(hashtag)
    }
}
