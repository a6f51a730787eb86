package uk.co.valroro.atmention

/**
 * Finds the @mention being typed: an @ at the start of the text or after a space, followed by a
 * name of up to two words.
 */
class MentionTransformer : BaseTransformer('@') {

    override fun getRegex() = "(^|\\s)(@$BASIC_CHARS*( $BASIC_CHARS*)?)"

    override fun getGroupPosition() = 2
}
