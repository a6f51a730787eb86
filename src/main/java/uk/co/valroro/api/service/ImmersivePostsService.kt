/*
 * Loads recent text posts for a group and, when a page holds fewer posts than the limit, follows
 * pagination links until enough are gathered. handleNewValue drops results whose params are no
 * longer current and emits a big enough page directly. Otherwise it seeds fetchedPosts and calls
 * fetchNextBatch. fetchNextBatch requests metaPagination.next, adds each page to fetchedPosts and
 * repeats until the count is reached or no page remains, then emits the last page carrying all
 * collected posts on subject.
 */
package uk.co.valroro.api.service

import javax.inject.Inject

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import rx.Subscriber

import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.GenericRequestor
import uk.co.valroro.api.request.RecentPostsParams
import uk.co.valroro.api.request.SortType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.Post
import uk.co.valroro.model.Posts
import uk.co.valroro.model.UserContent

class ImmersivePostsService : UncachedService<Posts, RecentPostsParams>() {

    init {
        DiscipleApplication.component.inject(this)
    }

    @Inject lateinit var discipleApi: DiscipleApi

    override fun doWork(param: RecentPostsParams): Posts {
        return discipleApi.getPosts(param.groupId, SortType.RECENT.value, UserContent.Type.TEXT.postTypeString)
    }

    private val fetchedPosts = mutableListOf<Post>()

    override fun handleNewValue(
            subscriber: Subscriber<in Posts>,
            value: Posts,
            param: RecentPostsParams) {
        if (param != currentParams) {
            Logger2.debug("Ignoring data because its probably old.")
            return
        }

        Logger2.info(value)

        // A null limit becomes 0, which no page size can fall below, so the first page is emitted
        // as is.
        val requiredCount = param.limit ?: 0

        // Emptied for each new value so posts from an earlier collection are not mixed into this
        // one.
        fetchedPosts.clear()

        // Fewer posts than requested: keep collecting further pages before emitting
        if (requiredCount > (value.posts.size) && hasNextPage()) {
            fetchedPosts.addAll(value.posts)
            fetchNextBatch(requiredCount)
        } else {
            subscriber.onNext(value)
        }
    }


    private fun fetchNextBatch(requiredCount: Int) {
        Logger2.info(metaPagination)

        // Skipped while updating is true; both callbacks set it back to false.
        if (!updating) {

            // Clear the cached value; the combined result is emitted once enough posts are collected.
            setCachedValue(null, null)
            notifyBusy(true)

            val requestor = GenericRequestor(dataType, gsonClass, responseProcessor, converter, restAdapterBuilder)
            requestor.getSomething(metaPagination.next, object : Callback<Posts> {
                override fun success(data: Posts, response: Response) {
                    Logger2.info(data)
                    extractMeta(data)
                    notifyBusy(false)
                    updating = false
                    fetchedPosts.addAll(data.posts)

                    // With limit 20 and pages of 8, 7 and 10 posts: 8, then 15 (still short, fetch
                    // again), then 25, and all 25 are emitted on the third page's Posts object.
                    if ((fetchedPosts.size < requiredCount) && hasNextPage()) {
                        // Still short of the requested count, fetch the next page.
                        fetchNextBatch(requiredCount)
                    } else {
                        data.posts = fetchedPosts.toMutableList()
                        subject.onNext(data)
                    }
                }

                override fun failure(error: RetrofitError) {
                    Logger2.error(error)
                    notifyBusy(false)
                    updating = false
                    deliverError(error, currentParams)
                }
            })
        }
    }
}
