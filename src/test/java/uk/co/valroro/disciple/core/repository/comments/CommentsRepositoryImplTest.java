/*
 * Checks the comments repository against a proxy of the comments service. Each service call takes
 * the next queued answer and is logged as name plus last argument. Paging follows the meta.next
 * address until a page has none, and later requests send nothing. A failed load becomes an error
 * list, and a new comment is sent with its image keys and mentions. Lists are read by waiting on
 * the repository stream for a given state and size.
 */
package uk.co.valroro.disciple.core.repository.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.ForegroundColorSpan;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.disciple.core.repository.commentreplies.CommentRequest;
import uk.co.valroro.disciple.core.repository.comments.model.Comment;
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse;
import uk.co.valroro.disciple.core.service.comments.CommentsService;
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto;
import uk.co.valroro.domain.StandInSession;

/**
 * A post's comments load page by page, a failure shows as the list's error, and a new comment is
 * sent with its attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsRepositoryImplTest {

    /**
     * Maps snake_case JSON keys to the DTO fields.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * The last argument is the post id or the next-page address.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Answers are used first in, first out. A call with nothing left makes remove(0) throw inside
     * the proxy.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Captures the request body from addComment, its third argument.
     */
    private CreateCommentRequestDto sent;

    private final CommentsService service = (CommentsService) Proxy.newProxyInstance(CommentsService.class.getClassLoader(),
            new Class[]{CommentsService.class}, (proxy, method, args) -> {
                calls.add(method.getName() + " " + args[args.length - 1]);
                if (method.getName().equals("addComment")) sent = (CreateCommentRequestDto) args[2];
                // The answer is returned as queued, so a test decides whether it is a value or an
                // error stream.
                return answers.remove(0);
            });

    private final CommentsRepositoryImpl repository = new CommentsRepositoryImpl(service);

    /**
     * Wraps one parsed page in a Right, as the service returns it.
     */
    private Observable<Either<Object, CommentsResponseDto>> page(String json) {
        return Observable.just(new Either.Right<>(gson.fromJson(json, CommentsResponseDto.class)));
    }

    /**
     * Skips lists in the wrong state or of the wrong size, and fails if none arrives within the
     * shared patience.
     */
    private EndlessList<Comment> awaitList(Class<?> state, int size) {
        return repository.getComments().filter(list -> state.isInstance(list) && list.getList().size() == size)
                .timeout(StandInSession.PATIENCE.toMillis(), TimeUnit.MILLISECONDS).blockingFirst();
    }

    @Test
    public void pagesFollowTheNextAddressUntilTheLastAndHashtagsTakeTheColour() {
        // The first page has two comments and a next address. Its first comment tags "#x" at
        // indices 2 to 4. The second page has no meta, so it is the last.
        answers.add(page("{\"comments\":[{\"id\":1,\"content\":\"a #x\",\"hashtags\":[{\"text\":\"x\",\"indices\":[2,4]}]},{\"id\":2}],\"meta\":{\"next\":\"/p2\"}}"));
        answers.add(page("{\"comments\":[{\"id\":3}]}"));

        // The int passed here is the colour the hashtag spans take.
        repository.loadComments("5", 0xff00ff00);
        awaitList(EndlessList.Ready.class, 2);
        assertTrue(repository.hasNextPage());
        // Requests "/p2", the next address from the first page.
        repository.loadNextPage(0);
        List<Comment> comments = awaitList(EndlessList.Ready.class, 3).getList();
        // A page without a next address ends paging.
        assertFalse(repository.hasNextPage());
        // With no next page this call sends nothing, as the call log shows.
        repository.loadNextPage(0);

        // Exactly two service calls.
        assertEquals(List.of("getComments 5", "nextPage /p2"), calls);
        // Numeric ids become strings, and the second page's comment is appended after the first
        // page's two.
        assertEquals(List.of("1", "2", "3"), List.of(comments.get(0).getId(), comments.get(1).getId(), comments.get(2).getId()));
        ForegroundColorSpan[] colours = comments.get(0).getFormattedBody().getSpans(0, 4, ForegroundColorSpan.class);
        assertEquals(0xff00ff00, colours[0].getForegroundColor());
        // The colour span starts at index 2, the '#' in "a #x".
        assertEquals(2, comments.get(0).getFormattedBody().getSpanStart(colours[0]));
    }

    @Test
    public void aFailedLoadIsTheListsError() {
        // The service stream fails, rather than giving a Left.
        answers.add(Observable.error(new IOException("offline")));
        repository.loadCommentsFor("8", 0);
        // The failure surfaces as an Error list with no comments, carrying the exception message.
        assertEquals("offline", ((EndlessList.Error<Comment>) awaitList(EndlessList.Error.class, 0)).getError().getMessage());
        assertEquals(List.of("getComments 8"), calls);
    }

    @Test
    public void aCommentIsSentWithItsUploadedImageAndCountsAsUploading() {
        answers.add(Observable.just(new Either.Right<>(gson.fromJson("{\"comment\":{\"id\":4}}", CreateCommentResponseDto.class))));
        // The List.of(12L) argument is sent as the comment's mentions.
        CommentRequest request = new CommentRequest("look", null, null, List.of(12L), List.of());
        // Image keys are set after construction.
        request.setImageUrls(List.of("key"));

        Either<?, CreateCommentResponse> result = repository.createComment("posts", "5", request).blockingFirst();

        // With an image key present, the sent media type is "image".
        assertEquals("image", sent.getMediaType());
        assertEquals("look", sent.getContent());
        assertEquals(List.of("key"), sent.getImages());
        assertEquals(List.of(12L), sent.getMentions());
        CreateCommentResponse response = ((Either.Right<CreateCommentResponse>) result).getValue();
        // The numeric id 4 comes back as the string "4".
        assertEquals("4", response.getCommentId());
        // A comment sent with images is marked as uploading.
        assertTrue(response.getUploading());
    }
}
