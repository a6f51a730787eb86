package uk.co.valroro.analytics

/**
 * The kind of feed a post was seen in, as analytics events name it.
 */
enum class FeedType {
    group,
    hashtag,
    profile
}
