package uk.co.valroro.atmention

/**
 * Finds the #hashtag being typed: a # at the start of the text or after a space, followed by one
 * word.
 */
class HashtagTransformer : BaseTransformer('#') {

    override fun getRegex() = "(^|\\s)(#$BASIC_CHARS*)"

    override fun getGroupPosition() = 2
}
