/*
 * Checks that a converted post emits its hashtag clicks and that a poll vote changes what the poll
 * shows. A proxy service returns the answer field for every call. The vote response's poll
 * replaces the post's own, and the same post comes back with summed results. A failed load is
 * turned into a Left instead of an error emission.
 */
package uk.co.valroro.disciple.core.repository.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter;
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2;
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState;
import uk.co.valroro.disciple.core.service.posts.PostsService;
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto;
import uk.co.valroro.disciple.core.service.posts.dto.PostDto;

/**
 * A post's hashtag clicks reach its stream, and a vote on its poll changes what the poll shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Maps snake_case JSON keys to the DTO fields.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * Returned by every service method.
     */
    private Object answer;

    private final PostsRepositoryImpl repository = new PostsRepositoryImpl((PostsService) Proxy.newProxyInstance(
            PostsService.class.getClassLoader(), new Class[]{PostsService.class}, (proxy, method, args) -> answer));

    @Test
    public void hashtagClicksComeOutOfThePostAndAVoteShowsThePollsResults() {
        // "#go" at indices 0 to 3 becomes a clickable span. The poll hides results until voted and
        // has two questions, neither voted.
        Post2 post = PostsConverter.Companion.convertPost(gson.fromJson("{\"id\":3,\"content\":\"#go\","
                + "\"hashtags\":[{\"text\":\"go\",\"indices\":[0,3]}],"
                + "\"poll\":{\"id\":1,\"results_hidden_until_voted\":true,\"questions\":[{\"id\":11},{\"id\":12}]}}", PostDto.class));
        List<String> clicked = new ArrayList<>();
        // The clicks stream emits Hashtag objects. Only their text is kept here.
        post.getHashtagClicks().subscribe(hashtag -> clicked.add(hashtag.getText()));
        // Clicking the span emits on the post's stream.
        post.getSpannedText().getSpans(0, 3, ClickableSpan.class)[0].onClick(new View(RuntimeEnvironment.getApplication()));
        assertEquals(List.of("go"), clicked);
        // Results are hidden and nothing is voted, so the results cannot be seen yet.
        assertEquals(PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE, PollDisplayState.Companion.decideState(post.getPoll()));

        // The response marks question 11 as voted, with votes 4 and 1.
        answer = Observable.just(new Either.Right<>(gson.fromJson("{\"poll\":{\"id\":1,\"results_hidden_until_voted\":true,"
                + "\"questions\":[{\"id\":11,\"voted\":true,\"votes_count\":4},{\"id\":12,\"votes_count\":1}]}}", PollVoteResponseDto.class)));
        Post2 voted = ((Either.Right<Post2>) repository.voteOnPoll(post, "11").blockingFirst()).getValue();
        // The vote updates the given post and returns that same object.
        assertSame(post, voted);
        // Results are the sum of question votes: 4 + 1 = 5.
        assertEquals(5, voted.getPoll().getResults());
        // Once a question is voted, the poll shows the voted results.
        assertEquals(PollDisplayState.VOTED_RESULTS, PollDisplayState.Companion.decideState(voted.getPoll()));
    }

    @Test
    public void aPostThatFailsToLoadIsALeft() {
        answer = Observable.error(new IOException());
        // The failure arrives as a Left equal to a BasicError built with no arguments, so
        // blockingFirst does not throw.
        assertEquals(new Either.Left<>(new BasicError()), repository.getPost("3", 0).blockingFirst());
    }
}
