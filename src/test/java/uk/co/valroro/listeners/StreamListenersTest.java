/*
 * Checks that calls made through the listener interfaces reach the hooks that subclasses of the
 * no-op bases override. playStream and onStreamUrlAvailable both reach onStreamHappening with the
 * stream id, resetPlayer reaches onStreamIsFinishing, stopPlayer reaches onStreamFinished, and
 * onNotSubscribed reaches onStreamNotAllowed. On the chat side, onChatStatusChanged, onChatMessage
 * and setChatEnabled reach onChatStatus, onChatArrived and onEnableDisableChatBubbles.
 */
package uk.co.valroro.listeners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.messaging.ChatStatus;

public class StreamListenersTest {

    @Test
    public void streamEventsReachThePlayerUnderItsOwnNames() {
        // Records every hook call in order, so the single equality check below catches a missing,
        // extra or reordered call.
        final List<String> heard = new ArrayList<>();
        LiveStreamListener player = new NoOpLiveStreamListener() {
            @Override public void onStreamHappening(String url, String streamId) { heard.add("happening " + streamId); }
            @Override public void onStreamIsFinishing() { heard.add("finishing"); }
            @Override public void onStreamFinished() { heard.add("finished"); }
            @Override public void onStreamNotAllowed() { heard.add("not allowed"); }
        };
        player.playStream("https://h/live/7.m3u8", "7");
        player.onStreamUrlAvailable("https://h/live/8.m3u8", "8");
        player.resetPlayer();
        player.stopPlayer();
        player.onNotSubscribed();
        // Only the stream ids are recorded; the URLs passed in are not checked.
        assertEquals(List.of("happening 7", "happening 8", "finishing", "finished", "not allowed"), heard);
    }

    @Test
    public void chatEventsReachTheChatViewUnderItsOwnNames() {
        final List<String> heard = new ArrayList<>();
        LiveChatListener chat = new NoOpLiveChatListener() {
            // The status arrives as the enum constant and is recorded by its name, so
            // ChatStatus.full appears as "full".
            @Override public void onChatStatus(ChatStatus status) { heard.add(status.name()); }
            @Override public void onChatArrived(String message) { heard.add(message); }
            @Override public void onEnableDisableChatBubbles(boolean enable) { heard.add("bubbles " + enable); }
        };
        chat.onChatStatusChanged(ChatStatus.full);
        chat.onChatMessage("hi");
        chat.setChatEnabled(false);
        assertEquals(List.of("full", "hi", "bubbles false"), heard);
    }
}
