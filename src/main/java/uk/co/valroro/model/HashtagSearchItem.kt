package uk.co.valroro.model

/**
 * A hashtag found by a search or followed by the user, with the number of posts that carry it.
 */
class HashtagSearchItem(val text: String, val count: Int, val thumbnailUrl: String?)
