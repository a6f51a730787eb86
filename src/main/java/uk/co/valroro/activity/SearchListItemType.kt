package uk.co.valroro.activity

/**
 * Kinds of rows in the search screen's list: section titles, groups, hashtags and the
 * "no hashtags found" row.
 */
enum class SearchListItemType {
    TITLE,
    GROUPS_ITEM,
    HASHTAG_SEARCH_ITEM,
    HASHTAG_SEARCH_NO_ITEMS
}
