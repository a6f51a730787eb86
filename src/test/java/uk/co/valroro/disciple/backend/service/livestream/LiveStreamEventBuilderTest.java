/*
 * Sends broadcasts through an AndroidMessageDispatcher on the application's LocalBroadcastManager
 * and picks them up with a receiver registered through the same dispatcher. The receiver converts
 * each matching intent with LiveStreamEventBuilder.build. The send helper clears earlier results,
 * broadcasts, runs the main looper so delivery happens, and requires exactly one built event. The
 * tests then check which channel and method pairs become ChannelEvents and what happens to the
 * success flag.
 */
package uk.co.valroro.disciple.backend.service.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.backend.service.messaging.dispatcher.AndroidMessageDispatcher;
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamEventBuilderTest {

    // Screens of earlier tests may still broadcast on the app's manager: only this test's message counts.
    private static final String MESSAGE = "{\"viewers\":3,\"sender\":\"LiveStreamEventBuilderTest\"}";
    /**
     * Filled by the receiver and cleared at the start of each send.
     */
    private final List<InAppEvent> events = new ArrayList<>();

    // The dispatcher's own broadcast, as the messaging service sends it, read back by the builder.
    private final AndroidMessageDispatcher dispatcher = new AndroidMessageDispatcher() {
        // A Java class cannot inherit a Kotlin interface's default bodies, so the overrides below
        // forward to the generated DefaultImpls; only this one supplies something of its own.
        @Override public LocalBroadcastManager getBroadcastManager() {
            return LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        }
        @Override public void sendBroadcast(ChannelDto channel, MessageMethodsDto method, String message, boolean success) {
            AndroidMessageDispatcher.DefaultImpls.sendBroadcast(this, channel, method, message, success);
        }
        @Override public void registerReceiver(BroadcastReceiver receiver) {
            AndroidMessageDispatcher.DefaultImpls.registerReceiver(this, receiver);
        }
        @Override public void unregisterReceiver(BroadcastReceiver receiver) {
            AndroidMessageDispatcher.DefaultImpls.unregisterReceiver(this, receiver);
        }
    };

    @Before
    public void listen() {
        // Registering through the dispatcher's own method means the receiver hears the broadcasts
        // that the dispatcher's sendBroadcast emits.
        dispatcher.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // Only intents carrying this test's exact MESSAGE are built, so stray broadcasts
                // never enter the list.
                if (MESSAGE.equals(intent.getStringExtra("message"))) events.add(LiveStreamEventBuilder.Companion.build(intent));
            }
        });
    }

    private InAppEvent.ChannelEvent send(ChannelDto channel, MessageMethodsDto method, boolean success) {
        events.clear();
        dispatcher.sendBroadcast(channel, method, MESSAGE, success);
        // LocalBroadcastManager delivers through the main looper, so nothing reaches the receiver
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event is required, whatever its type, so an unknown result still counts as
        // delivered.
        assertEquals(1, events.size());
        // Returns null when the builder produced something other than a ChannelEvent; the tests
        // use that null to detect unknown results.
        return events.get(0) instanceof InAppEvent.ChannelEvent ? (InAppEvent.ChannelEvent) events.get(0) : null;
    }

    @Test
    public void broadcastsBecomeChannelEventsAndChatKeepsItsSuccessFlag() {
        // Chat is sent with success false, and that flag must come back unchanged.
        InAppEvent.ChannelEvent chat = send(ChannelDto.CHAT, MessageMethodsDto.CHAT_SEND, false);
        assertEquals(ChannelDto.CHAT, chat.getChannel());
        assertEquals(MessageMethodsDto.CHAT_SEND, chat.getMethod());
        // getMessage1 returns the raw broadcast text, with the JSON left unparsed.
        assertEquals(MESSAGE, chat.getMessage1());
        assertEquals(false, chat.getSuccess());

        // Control and preview-card events always count as successful.
        InAppEvent.ChannelEvent control = send(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_VIEWERS, false);
        assertEquals(MessageMethodsDto.CONTROL_VIEWERS, control.getMethod());
        // Here false was sent, yet true comes back.
        assertEquals(true, control.getSuccess());
        assertEquals(true, send(ChannelDto.PREVIEW_CARD, MessageMethodsDto.PREVIEW_CARD_RECEIVE, false).getSuccess());
    }

    @Test
    public void unmatchedPairsAndMissingExtrasAreUnknown() {
        // A chat channel paired with a preview-card method is not a valid pair, so an event
        // arrives but it is not a ChannelEvent.
        assertEquals(null, send(ChannelDto.CHAT, MessageMethodsDto.PREVIEW_CARD_RECEIVE, true));
        // Presence paired with a control method is likewise not turned into a ChannelEvent.
        assertEquals(null, send(ChannelDto.PRESENCE, MessageMethodsDto.CONTROL_CONNECTED, true));
        // An intent with only the action "pubnub" and no extras yields the Unknown singleton;
        // assertSame checks that it is the same instance.
        assertSame(InAppEvent.Unknown.INSTANCE, LiveStreamEventBuilder.Companion.build(new Intent("pubnub")));
    }
}
