package uk.co.valroro.disciple.core.kernel.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention

/**
 * A post's text with its mentions and hashtags made clickable. Their indices count characters as
 * UnicodeHelper splits the normalized text, so an emoji or a flag counts once; each is turned
 * into the char range it covers here. A click goes to the listener set at that time.
 */
class DiscipleSpannableString(content: String?, mentions: List<Mention>, hashtags: List<Hashtag>) :
    SpannableString(unicodeHelper.normalize(content.orEmpty())) {

    interface MentionClickListener {
        fun onClick(mention: Mention)
    }

    interface HashTagClickListener {
        fun onClickHashtag(hashtag: Hashtag)
    }

    var mentionClickListener: MentionClickListener? = null
    var hashTagClickListener: HashTagClickListener? = null

    // The char ranges of the hashtags, as start and end pairs.
    private val hashtagRanges = mutableListOf<Pair<Int, Int>>()

    init {
        // starts[i] is the char index where character i begins; the last entry is the length.
        val starts = unicodeHelper.getTextSizeOffset(toString()).runningFold(0) { start, last -> start + last + 1 }
        for (mention in mentions) {
            setClickable(starts, mention.indices) { mentionClickListener?.onClick(mention) }
        }
        for (hashtag in hashtags) {
            setClickable(starts, hashtag.indices) { hashTagClickListener?.onClickHashtag(hashtag) }?.let { hashtagRanges.add(it) }
        }
    }

    /**
     * Draws the hashtags in the given colour.
     */
    fun colorHashtags(color: Int) {
        for ((start, end) in hashtagRanges) {
            setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Indices that are not a range inside the text are left without a span; the range spanned.
    private fun setClickable(starts: List<Int>, indices: List<Int>, onClick: () -> Unit): Pair<Int, Int>? {
        if (indices.size < 2) return null
        val (first, end) = indices
        if (first < 0 || end <= first || end >= starts.size) return null
        setSpan(TagSpan(onClick), starts[first], starts[end], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return starts[first] to starts[end]
    }

    private class TagSpan(private val onClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }

    companion object {
        private val unicodeHelper = UnicodeHelper()
    }
}
