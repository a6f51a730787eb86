package uk.co.valroro.api

/**
 * The likeable_type of the account likes lookup: a wall post or an archive asset (an article).
 * The server takes the constant names as they are, so toString() is the value sent.
 */
enum class LikeableType {
    Post,
    Asset
}
