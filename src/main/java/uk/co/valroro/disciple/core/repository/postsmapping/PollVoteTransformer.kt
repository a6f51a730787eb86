/*
 * Turns a poll-vote response into the updated post inside an Rx chain. apply delegates to the
 * applyPollVote extension, which rebuilds the held post's poll from the response's poll.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

class PollVoteTransformer(private val post: Post) : Function<Either<BasicError, PollVoteResponseDto>,
        Either<BasicError, Post>> {

    override fun apply(t: Either<BasicError, PollVoteResponseDto>): Either<BasicError, Post> {
        return t.applyPollVote()
    }

    // Updates the post's poll in place with the voted poll and returns the same post
    fun Either<BasicError, PollVoteResponseDto>.applyPollVote() = flatMap {
        // This changes the post instance given to the constructor, so every holder of that object
        // sees the new poll, not only the emitted result.
        post.poll = PostsConverter.convertPoll(it.poll)
        Either.Right(post)
    }
}
