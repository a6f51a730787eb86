/*
 * Checks Either's helpers (flatMap and map from EitherKtKt, fold, and rightOrNull from EitherKt)
 * on one Left and one Right, and how failures become a BasicError: HTTP errors keep their status,
 * and other exceptions get code -1 with their message.
 */
package uk.co.valroro.disciple.core.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;

public class EitherTest {

    @Test
    public void leftPassesThroughAndOnlyRightReachesTheFunction() {
        Either<String, Integer> left = new Either.Left<>("failed");
        Either<String, Integer> right = new Either.Right<>(2);

        // The function throws if it is called, so the result shows it is skipped for a Left and
        // the same Left is returned.
        assertEquals(left, EitherKtKt.flatMap(left, value -> { throw new AssertionError("called on a Left"); }));
        // map applies the function inside the Right: 2 becomes 3.
        assertEquals(new Either.Right<>(3), EitherKtKt.map(right, value -> value + 1));
        // fold runs only the left branch for a Left, giving "left failed".
        assertEquals("left failed", left.fold(error -> "left " + error, value -> "right " + value));
        assertEquals(Integer.valueOf(2), EitherKt.rightOrNull(right));
        assertNull(EitherKt.rightOrNull(left));
    }

    @Test
    public void httpErrorsKeepTheirStatusAndOtherFailuresGetMinusOne() {
        // A 404 Response is wrapped in Retrofit's HttpException, as a failed call would raise it.
        HttpException notFound = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        BasicError http = EitherKt.toBasicError(notFound);
        assertEquals(404, http.getCode());
        // The cause is the original exception, so the full response stays reachable.
        assertEquals(notFound, http.getCause());

        // A non-HTTP failure goes through ErrorMapper and gets -1, keeping the exception's
        // message.
        BasicError io = ErrorMapper.INSTANCE.map(new IOException("offline"));
        assertEquals(-1, io.getCode());
        assertEquals("offline", io.getMessage());
    }
}
