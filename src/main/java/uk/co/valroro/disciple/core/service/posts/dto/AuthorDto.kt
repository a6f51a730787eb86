package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The author of a post.
 */
class AuthorDto(
    val id: Long = 0,
    val displayName: String? = null,
    val relationship: String? = null,
    @SerializedName("accepts_friend_requests")
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: PostCommonImageVersionsDto? = null
)
