package uk.co.valroro.api.request

import uk.co.valroro.api.LikeableType

/**
 * Which of the given items the signed-in user has liked.
 */
data class GetLikesRequest(val likeableType: LikeableType, val ids: List<Long>)
