/*
 * Loads a post, reading the local post database only when the network reports no connection.
 * Online, or when the cache has no entry, it fetches the post from the API. It then calls vote()
 * on each poll question that has a returned vote and sets the liked flag. Finally it stores the
 * post so later offline calls can read it.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.DisciplePollApi
import uk.co.valroro.api.LikeableType
import uk.co.valroro.model.Post
import uk.co.valroro.model.Question

class PostService @Inject constructor() : UncachedService<Post, Long>() {
  @Inject lateinit var discipleApi: DiscipleApi
  @Inject lateinit var disciplePollApi: DisciplePollApi
  @Inject lateinit var postDatabase: PostDatabase

  override fun doWork(id: Long?): Post? {
    var post: Post? = null
    // Offline: fall back to the cached post
    if (!network.hasConnection()) {
      post = postDatabase.get(id)
    }

    // This is also reached offline when the cache had no entry, so the API is still tried. id!!
    // throws on a null id.
    if (post == null) {
      post = discipleApi.getPost(id!!).post
      if (post != null) {
        // Keyed by question id so each returned vote finds its question with one lookup.
        val votesFlagMap = HashMap<Long, Question>()

        if (post.hasPoll()) {
          for (question in post.poll.getQuestions()) {
            votesFlagMap.put(question.id, question)
          }
        }

        if (votesFlagMap.size > 0) {
          val votes = disciplePollApi.getPollVotes(votesFlagMap.keys.toList())
          for (vote in votes.votes) {
            votesFlagMap[vote.questionId]?.vote()
          }
        }

        // isLiked only ever becomes true here, when a returned like's likeableId equals the post
        // id.
        for (like in discipleApi.getLike(LikeableType.Post.toString(), post.id).likes) {
          if (like.likeableId != null && like.likeableId.equals(post.id)) {
            post.isLiked = true
          }
        }

        postDatabase.put(post)
      }
    }

    return post;
  }
}
