/*
 * Checks how PlayerException sorts a cause into an ErrorType. Parser errors and a 404 response are
 * stream errors. A wrapped socket timeout, and a transfer failure whose message is "Unable to
 * connect to host", are connectivity errors. Other transfer failures are ignored, and anything
 * else is unknown. Causes are sorted both directly and when wrapped in an ExoPlaybackException.
 */
package uk.co.valroro.player;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.HttpDataSource;

import org.junit.Test;

/**
 * How the video screen sorts a player error, which decides what it shows and whether it retries.
 */
public class PlayerExceptionTest {

    @Test
    public void aMissingStreamIsAStreamErrorAndAnUnreachableServerAConnectivityError() {
        assertEquals(PlayerException.ErrorType.streamError, new PlayerException(new ParserException("no playlist")).errorType);
        assertEquals(PlayerException.ErrorType.streamError,
                new PlayerException(new ExoPlaybackException(new HttpDataSource.InvalidResponseCodeException(404))).errorType);
        assertEquals(PlayerException.ErrorType.userConnectivity,
                new PlayerException(new ExoPlaybackException(new java.net.SocketTimeoutException())).errorType);
        assertEquals(PlayerException.ErrorType.userConnectivity,
                new PlayerException(new HttpDataSource.HttpDataSourceException("Unable to connect to host")).errorType);
    }

    @Test
    public void otherTransferFailuresAreIgnoredAndAnythingElseIsUnknown() {
        assertEquals(PlayerException.ErrorType.ignore,
                new PlayerException(new HttpDataSource.HttpDataSourceException("stream closed")).errorType);
        assertEquals(PlayerException.ErrorType.unknown, new PlayerException(new IllegalStateException()).errorType);
    }
}
