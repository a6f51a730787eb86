package uk.co.valroro.player;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.HttpDataSource;

import java.io.IOException;

/**
 * A player error sorted by what the screen should do about it: streamError when the stream is
 * missing or not ready yet (an unreadable manifest, or an http error status), userConnectivity
 * when the device could not reach the server, ignore for other transfer failures, which need
 * nothing shown, and unknown for everything else.
 */
public class PlayerException extends Exception {

    public enum ErrorType {
        streamError, userConnectivity, ignore, unknown
    }

    public final ErrorType errorType;

    public PlayerException(Exception cause) {
        super(cause);
        this.errorType = classify(cause);
    }

    private static ErrorType classify(Exception e) {
        if (e instanceof ParserException) {
            return ErrorType.streamError;
        }
        if (e instanceof ExoPlaybackException) {
            Throwable cause = e.getCause();
            return cause instanceof IOException && !(cause instanceof ParserException)
                    && !(cause instanceof HttpDataSource.InvalidResponseCodeException)
                    ? ErrorType.userConnectivity : ErrorType.streamError;
        }
        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            return ErrorType.streamError;
        }
        if (e instanceof HttpDataSource.HttpDataSourceException) {
            String message = e.getMessage();
            return message != null && message.contains("Unable to connect")
                    ? ErrorType.userConnectivity : ErrorType.ignore;
        }
        return ErrorType.unknown;
    }
}
