package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.GetLikesRequest
import uk.co.valroro.api.response.GetLikesResponse

/**
 * Which of the asked items (posts or archive assets) the signed-in user has liked; the answer
 * holds one like per liked item.
 */
class PostLikeService @Inject constructor() : UncachedService<GetLikesResponse, GetLikesRequest>() {

    @Inject lateinit var discipleApi: DiscipleApi

    override fun doWork(request: GetLikesRequest): GetLikesResponse =
            discipleApi.getLikes(request.likeableType.toString(), request.ids)
}
