package uk.co.valroro.disciple.core.repository.livestream;

/**
 * A screen's view of the live chat's state, as LiveStreamCapacitor reports it: connected, a
 * failure, and disconnected. Each method has an empty default, so a screen implements only those
 * it needs.
 */
public interface ChatListener extends LiveStreamCapacitorChatListener {

    @Override
    default void onChatOpened() {
        onChatConnected();
        onConnectionChanged(true);
    }

    @Override
    default void onChatError(String msg) {
        onConnectionChanged(false);
    }

    @Override
    default void onChatStateChanged(boolean connected) {
        onChatConnectionChanged(connected);
        if (!connected) {
            onDisconnected();
        }
    }

    default void onChatConnected() {
    }

    default void onChatConnectionChanged(boolean connected) {
    }

    /** The chat works (true) or a message could not be sent (false). */
    default void onConnectionChanged(boolean success) {
    }

    default void onDisconnected() {
    }

    default void onMessage(String msg) {
    }

    default void onChatMessage(String msg) {
    }
}
