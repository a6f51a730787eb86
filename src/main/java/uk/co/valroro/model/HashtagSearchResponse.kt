package uk.co.valroro.model

/**
 * The hashtags a search found, in the order the server gave them.
 */
class HashtagSearchResponse(val items: List<HashtagSearchItem>)
