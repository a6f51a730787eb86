package uk.co.valroro.domain.posts

import uk.co.valroro.analytics.FeedType

/**
 * Tells the feed analytics which feed a screen shows, and the key of its group ("" for none).
 */
interface AnalyticsFeedDataProvider {
    fun getFeedType(): FeedType
    fun getGroupKey(): String
}
