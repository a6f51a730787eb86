/*
 * Splits a string into steps of UTF-16 chars and records, for each step, the offset of its last
 * char from its first. A step covers one code point, plus two extra chars for a code point in the
 * flag range, plus one more for the white-flag value. A following joiner and the code point after
 * it are also folded in. Separately, text can be normalized to NFC.
 */
package uk.co.valroro.disciple.core.kernel.span

import java.text.Normalizer

class UnicodeHelper {
    /**
     * Each entry is the step length minus one, so "ab" gives [0, 0] and a lone surrogate pair
     * gives [1].
     */
    fun getTextSizeOffset(text: String): List<Int> {
        val lengths: MutableList<Int> = mutableListOf()

        var i = 0

        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            var length =
                Character.charCount(codePoint) // TODO check that we don't need ... * Character.charCount(codePoint+1)?

            // Handle flags and emojis
            if (isFlag(codePoint)) {
                // A flag code point spans two chars and takes two more, giving a step of 4 and an
                // entry of 3.
                length += 2
            } else if (codePoint == whiteFlag) {
                length += 1
            }

            // Handle zero width joiners
            val zeroWidthCandidatePosition = i + length
            val potentialZeroWidthJoiner =
                if (zeroWidthCandidatePosition < text.length) text.codePointAt(
                    zeroWidthCandidatePosition
                ) else 0

            // The joiner is counted as one char, and at most one joiner per step is absorbed; a
            // joiner at the very end is left to the next step.
            if (potentialZeroWidthJoiner == zeroWidthJoiner) {
                val nextCodePointPosition = zeroWidthCandidatePosition + 1
                if (nextCodePointPosition < text.length) {

                    val nextCodePoint = text.codePointAt(nextCodePointPosition)
                    length += Character.charCount(nextCodePoint) + 1
                }
            }

            lengths.add(length - 1) // [i..i] is valid range
            i += length // start of the next grapheme
        }

        return lengths
    }


    private fun isFlag(cp: Int): Boolean = cp in flagStart..flagEnd

    fun normalize(text: String): String {
        return Normalizer.normalize(text, Normalizer.Form.NFC)
    }

    companion object {
        private var zeroWidthJoiner = 8205
        private var flagStart = 127462
        private var flagEnd = 127487
        private var whiteFlag = 127987
    }
}
