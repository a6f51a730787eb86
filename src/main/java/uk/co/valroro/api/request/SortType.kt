package uk.co.valroro.api.request

/**
 * Orders of a wall's posts; value is the path segment the server takes.
 */
enum class SortType(val value: String) {
    RECENT("recent")
}
