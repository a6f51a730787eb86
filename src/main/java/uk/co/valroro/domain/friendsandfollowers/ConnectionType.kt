package uk.co.valroro.domain.friendsandfollowers

/**
 * The three lists of a user's connections, in the order of the friends pager tabs. Fragments
 * store it by ordinal.
 */
enum class ConnectionType {
    FRIENDS,
    FOLLOWERS,
    FOLLOWING
}

/**
 * The list screens name the connection type the type of the friends list.
 */
typealias FriendsListType = ConnectionType
