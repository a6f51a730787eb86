package uk.co.valroro.disciple.core.repository.livestream;

/**
 * A screen's view of the live stream's control messages, as LiveStreamCapacitor reports them: the
 * stream began, its address is available (or changed), and it finished. Each method has an empty
 * default, so a screen implements only those it needs.
 */
public interface StreamListener extends LiveStreamCapacitorStreamListener {

    @Override
    default void onStreamStarted() {
    }

    @Override
    default void onStreamReady(String url, String streamId) {
        onStreamAvailable(url, streamId);
        onStreamChanged(url, streamId);
    }

    @Override
    default void onStreamStopped() {
        onStreamFinished();
    }

    /** The stream can be played from url. */
    default void onStreamAvailable(String url, String streamId) {
    }

    /** The stream's address is now url. */
    default void onStreamChanged(String url, String streamId) {
    }

    default void onStreamFinished() {
    }

    /** The screen should check whether the user may watch. */
    default void onSubscriptionStatusRequested() {
    }
}
