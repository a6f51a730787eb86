/*
 * Drives the live stream capacitor and repository with CONTROL channel events, and records what
 * follows. A fake handler queues delayed callbacks in a list, so a test runs or inspects them by
 * hand; cancelAll empties it. The capacitor maps each event to a power state and stream listener
 * calls. The repository turns capacitor events into player states, saves the stream state, and
 * binds or unbinds its receiver as watchers come and go. Proxy recorders stand in for storage and
 * messaging and log each call.
 */
package uk.co.valroro.disciple.core.repository.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import uk.co.valroro.disciple.backend.kernel.BackendKernel;
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent;
import uk.co.valroro.disciple.core.kernel.handler.DiscipleHandler;
import uk.co.valroro.disciple.core.repository.ErrorType;
import uk.co.valroro.disciple.core.repository.PlayerState;
import uk.co.valroro.disciple.core.repository.livestream.model.value.PowerState;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto;

/**
 * Control channel events, through the capacitor, become the stream's state, its listeners' calls
 * and the live player's state.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    /**
     * Shared log for listener calls and recorder calls.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Callbacks posted to the handler. A test runs them with invoke().
     */
    private final List<Function0<Object>> pending = new ArrayList<>();

    /**
     * cancelAll empties the queue, which lets a test see that scheduled work was called off.
     */
    private final DiscipleHandler handler = new DiscipleHandler() {
        @Override public void postDelayed(long delayMillis, Function0<?> callback) { pending.add((Function0<Object>) callback); }
        @Override public void cancelAll() { pending.clear(); }
    };

    private final LiveStreamCapacitorStreamListener streamListener = new LiveStreamCapacitorStreamListener() {
        @Override public void onStreamStarted() { calls.add("started"); }
        @Override public void onStreamReady(String url, String streamId) { calls.add("ready " + url + " " + streamId); }
        @Override public void onStreamStopped() { calls.add("stopped"); }
    };

    // Records each call by name and first argument; void methods only are reached here.
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The returned null is the result of each recorded call.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            return null;
        });
    }

    /**
     * The id function makes the stream address, so stream "abc" gets "hd/abc". Preview and chat
     * listeners do nothing.
     */
    private LiveStreamCapacitor capacitor() {
        return new LiveStreamCapacitor(new BackendKernel(), id -> "hd/" + id, streamListener,
                NullListenersKt.nullPreviewListener(), NullListenersKt.nullChatListener(), handler);
    }

    /**
     * Every event sent here is on the CONTROL channel.
     */
    private static void control(LiveStreamCapacitor capacitor, MessageMethodsDto method, String message) {
        capacitor.onChannelEvent(new InAppEvent.ChannelEvent(ChannelDto.CONTROL, method, message, true));
    }

    @Test
    public void streamingGivesTheHdAddressAndAnEndStreamStopsOnlyUnlessTheStreamBeginsAgain() {
        LiveStreamCapacitor capacitor = capacitor();
        List<PowerState> states = new ArrayList<>();
        capacitor.asObservable().subscribe(states::add);

        // The text after the bar is the stream id. The listener gets "hd/abc" and "abc", and the
        // state goes LIVE.
        control(capacitor, MessageMethodsDto.CONTROL_STREAMING, "Streaming|abc");
        // An end emits OFF and queues one delayed callback instead of stopping at once.
        control(capacitor, MessageMethodsDto.CONTROL_ENDSTREAM, "");
        assertEquals(1, pending.size());
        control(capacitor, MessageMethodsDto.CONTROL_BEGINSTREAM, "");
        // A begin before the delay cancels the queued stop and goes LIVE again.
        assertTrue(pending.isEmpty());
        control(capacitor, MessageMethodsDto.CONTROL_ENDSTREAM, "");
        // Running the queued callback is the one path here that reaches onStreamStopped.
        pending.get(0).invoke();

        // "started" comes from the begin event. "stopped" comes only from the callback.
        assertEquals(List.of("ready hd/abc abc", "started", "stopped"), calls);
        // Each end emits OFF at once, even the one later cancelled.
        assertEquals(List.of(PowerState.LIVE, PowerState.OFF, PowerState.LIVE, PowerState.OFF), states);
    }

    @Test
    public void thePlayerFollowsTheStreamAndAnErrorIsNotHiddenByConnectingNorShownWhileOff() {
        // Keeps the capacitor the repository builds, so the test can send it events.
        LiveStreamCapacitor[] made = new LiveStreamCapacitor[1];
        LiveStreamRepositoryImpl<DiscipleBroadcastReceiver> repository = new LiveStreamRepositoryImpl<>(new BackendKernel(),
                recorder(LocalDataStorage.class), recorder(MessagingService.class), capacitor -> {
                    made[0] = capacitor;
                    return () -> capacitor;
                }, id -> id, handler);
        List<PlayerState> states = new ArrayList<>();
        // The first state, on subscribe, is ShowNothing.
        repository.playerState().subscribe(states::add);

        // Preparing gives Standby. Streaming then gives ShowStream.
        control(made[0], MessageMethodsDto.CONTROL_PREPARING_STREAMING, "");
        control(made[0], MessageMethodsDto.CONTROL_STREAMING, "Streaming|1");
        repository.requestState(new PlayerState.Error(ErrorType.StreamError.INSTANCE));
        // A Connecting request after an error emits nothing, so the error stays shown.
        repository.requestState(PlayerState.Connecting.INSTANCE);
        // Restarted gives Standby. Finished gives Off.
        control(made[0], MessageMethodsDto.CONTROL_RESTARTEDSTREAMING, "");
        control(made[0], MessageMethodsDto.CONTROL_FINISHEDSTREAMING, "");
        // An error requested while off emits Off, not the error.
        repository.requestState(new PlayerState.Error(ErrorType.Other.INSTANCE));

        assertEquals(List.of(PlayerState.ShowNothing.INSTANCE, PlayerState.Standby.INSTANCE, PlayerState.ShowStream.INSTANCE,
                new PlayerState.Error(ErrorType.StreamError.INSTANCE), PlayerState.Standby.INSTANCE, PlayerState.Off.INSTANCE,
                PlayerState.Off.INSTANCE), states);
        // Finishing saves the stream state as OFF.
        assertTrue(calls.contains("saveLiveStreamState OFF"));
    }

    @Test
    public void onlyTheFirstWatcherBindsTheReceiverAndOnlyTheLastUnbindsIt() {
        LiveStreamRepositoryImpl<DiscipleBroadcastReceiver> repository = new LiveStreamRepositoryImpl<>(new BackendKernel(),
                recorder(LocalDataStorage.class), recorder(MessagingService.class), capacitor -> () -> capacitor, id -> id, handler);
        // Drops the calls made by the constructor, so only binding calls are counted.
        calls.clear();
        Disposable first = repository.asObservable().subscribe();
        Disposable second = repository.asObservable().subscribe();
        first.dispose();
        second.dispose();

        // Two watchers make only one bind pair and one unbind pair: the receiver is registered and
        // CONTROL joined on the first subscribe, and both are undone only when the second is
        // disposed.
        assertEquals(4, calls.size());
        assertTrue(calls.get(0).startsWith("registerReceiver"));
        assertEquals("subscribeToChannelOnce CONTROL", calls.get(1));
        assertEquals("unsubscribePresence CONTROL", calls.get(2));
        assertTrue(calls.get(3).startsWith("unregisterReceiver"));
    }
}
