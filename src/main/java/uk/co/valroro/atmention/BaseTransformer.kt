/*
 * Turns each text-change event into a mention search. It widens the edited span into a range, runs
 * the subclass's regex over the whole text, and emits the first match whose chosen group overlaps
 * that range. Subclasses supply the pattern and the group index.
 */
package uk.co.valroro.atmention

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.Observable
import uk.co.valroro.extensions.overlaps
import uk.co.valroro.logging.Logger2

abstract class BaseTransformer(val delim: Char) : Observable
.Transformer<TextViewTextChangeEvent, AtMentionSearch> {

    companion object {
        private val wordPattern = "\\w"
        private val anyAsciiPattern = "[ -~]"

        val ANY_ASCII_CHAR: String
            get() = anyAsciiPattern

        val BASIC_CHARS: String
            get() = wordPattern
    }

    override fun call(source: Observable<TextViewTextChangeEvent>): Observable<AtMentionSearch> {
        return source
                .flatMap { event ->
                    val changedRange = IntRange(
                            if (event.before() > event.count()) event.start() - 1 else event.start(),
                            event.start() + Math.max(
                                    event.before(),
                                    event.count()
                            )
                    )
                    val search = findMention(
                            event.text(),
                            delim,
                            changedRange
                    )
                    Logger2.logMention(search)
                    Observable.just(search)
                }
    }

    abstract fun getRegex(): String
    abstract fun getGroupPosition(): Int

    fun findMention(s: CharSequence, delim: Char, changedRange: IntRange): AtMentionSearch? {
        Logger2.logSearch("/$s/", delim, changedRange)
        // An event with before and count both zero gives start == end, so no search is made.
        if (changedRange.start == changedRange.endInclusive) return null
        val match = getRegex().toRegex().findAll(s)
        for (t in match) {
            val groupPosition = getGroupPosition()
            // Skips matches where the group index is out of bounds or the group took no part in
            // the match.
            if (t.groups.size <= groupPosition || t.groups[groupPosition] == null) continue

            val g = t.groups[groupPosition] as MatchGroup
            val mentionRange = g.range
            if (mentionRange.overlaps(changedRange)) {
                Logger2.log("!! FOUND MATCH !!")
                // Only the first overlapping match wins, and the space flag marks a multi-word
                // mention.
                return AtMentionSearch(g.value, g.range.start, g.value.contains(' '))
            }
        }

        Logger2.log("NO MATCH")
        return null
    }
}
