package uk.co.valroro.api.request

/**
 * The latest posts of a wall, at least limit of them (null: one page). A data class, so a
 * response is recognised as belonging to the current request.
 */
data class RecentPostsParams(val groupKey: String?, val takeCount: Int?) {
    val groupId: String? get() = groupKey
    val limit: Int? get() = takeCount
}
