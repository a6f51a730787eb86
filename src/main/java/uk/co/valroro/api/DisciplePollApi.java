package uk.co.valroro.api;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto;

/**
 * The signed-in user's votes among the given poll questions, one "question_ids[]" parameter per
 * id.
 */
public interface DisciplePollApi {
    @GET("/api/v2/account/poll_votes")
    VotesResponseDto getPollVotes(@Query("question_ids[]") List<Long> questionIds);
}
