// Part of the backend stand-in (see BackendStub): PubNub's HTTP protocol as the served SDK
// (com.pubnub:pubnub 3.7) speaks it, for the app's channels (live stream control, chat, presence,
// link previews): time, publish, the v2 subscribe long poll with timetokens, history, here_now,
// heartbeat, leave, and presence events on "<channel>-pnpres". The SDK reaches it through its
// origin and domain settings (cache busting off, no SSL). The server publishes too: chat messages
// and link preview cards.
package uk.co.valroro.backendstub;

import static uk.co.valroro.backendstub.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;

final class PubNub {

    private static final String PRESENCE = "-pnpres";
    private static final int HISTORY = 100;
    /** How long a subscribe waits for a message before it answers with none. */
    static long waitMillis = 20_000;

    private final String subscribeKey;
    private final String publishKey;
    private long lastToken;
    private final Map<String, List<JsonObject>> channels = new HashMap<>();
    private final Map<String, Map<String, Long>> present = new HashMap<>();

    PubNub(Store store) {
        subscribeKey = Store.str(Store.obj(store.configuration, "pubnub"), "subscribe_key");
        publishKey = store.publishKey;
    }

    void register(BackendStub stub) {
        stub.onUnlocked("GET", "/time/0", c -> Store.arr(Arrays.asList(token())));
        stub.onUnlocked("GET", "/v2/subscribe/{}/{}/0", this::subscribe);
        stub.onUnlocked("GET", "/publish/{}/{}/0/{}/{}/{}", this::publish);
        stub.onUnlocked("GET", "/v2/history/sub-key/{}/channel/{}", this::history);
        stub.onUnlocked("GET", "/v2/presence/sub_key/{}/channel/{}", this::hereNow);
        stub.onUnlocked("GET", "/v2/presence/sub_key/{}/channel/{}/heartbeat", this::heartbeat);
        stub.onUnlocked("GET", "/v2/presence/sub_key/{}/channel/{}/leave", this::leave);
    }

    /** Publishes a message from this server (payload: a JSON value; a String arrives as a String). */
    synchronized void publish(String channel, JsonElement payload) {
        add(channel, payload, "backend");
    }

    private Object subscribe(Call c) throws InterruptedException {
        checkKey(c.path(0), subscribeKey);
        List<String> names = names(c.path(1));
        String uuid = c.query("uuid");
        long since = c.query("tt") == null ? 0 : Long.parseLong(c.query("tt"));
        long expiry = 1000L * (c.query("heartbeat") == null ? 300 : Integer.parseInt(c.query("heartbeat"))) + waitMillis;
        synchronized (this) {
            for (String name : names) if (!name.endsWith(PRESENCE)) join(name, uuid, expiry);
            // The first call (timetoken 0) only learns where the channels stand: now.
            if (since == 0) return answer(token(), new JsonArray());
            // A subscribe here waits at most waitMillis (20 s by default) before answering with no
            // messages, while PubNub's own servers hold an empty subscribe long poll open for
            // several minutes.
            long deadline = System.currentTimeMillis() + waitMillis;
            while (true) {
                JsonArray news = new JsonArray();
                long latest = since;
                for (String name : names) {
                    for (JsonObject message : channels.getOrDefault(name, new ArrayList<>())) {
                        long t = Store.num(Store.obj(message, "p"), "t");
                        if (t > since) {
                            news.add(message);
                            latest = Math.max(latest, t);
                        }
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (news.size() > 0 || left <= 0) return answer(news.size() > 0 ? latest : Math.max(since, lastToken), news);
                wait(left);
            }
        }
    }

    private Object publish(Call c) {
        checkKey(c.path(0), publishKey);
        checkKey(c.path(1), subscribeKey);
        JsonElement payload;
        try {
            payload = JsonParser.parseString(c.path(4));
        } catch (RuntimeException e) {
            throw new Fail(400, Store.arr(Arrays.asList(0, "Invalid JSON", "0")));
        }
        synchronized (this) {
            // The store query parameter is not read, so every publish lands in this in-memory
            // history, whereas PubNub leaves a message out of history when it is published with
            // store=0.
            long t = add(c.path(2), payload, c.query("uuid"));
            return Store.arr(Arrays.asList(1, "Sent", String.valueOf(t)));
        }
    }

    private synchronized Object history(Call c) {
        checkKey(c.path(0), subscribeKey);
        List<JsonObject> all = channels.getOrDefault(c.path(1), new ArrayList<>());
        // Only count and reverse are read here. The start and end timetokens that PubNub's history
        // takes for paging back through older messages are ignored, so repeated calls give the
        // same newest or oldest window.
        int count = c.query("count") == null ? HISTORY : Math.min(HISTORY, Integer.parseInt(c.query("count")));
        // Oldest first; the newest ones unless reverse asks for the oldest.
        List<JsonObject> chosen = "true".equals(c.query("reverse"))
                ? all.subList(0, Math.min(count, all.size())) : all.subList(Math.max(0, all.size() - count), all.size());
        JsonArray messages = new JsonArray();
        for (JsonObject message : chosen) messages.add(message.get("d"));
        long first = chosen.isEmpty() ? 0 : Store.num(Store.obj(chosen.get(0), "p"), "t");
        long last = chosen.isEmpty() ? 0 : Store.num(Store.obj(chosen.get(chosen.size() - 1), "p"), "t");
        return Store.arr(Arrays.asList(messages, first, last));
    }

    private synchronized Object hereNow(Call c) {
        checkKey(c.path(0), subscribeKey);
        // The uuid list is always returned here, whereas PubNub's here_now leaves it out when
        // disable_uuids is set.
        List<String> uuids = new ArrayList<>(occupants(c.path(1)).keySet());
        return obj("status", 200, "message", "OK", "service", "Presence", "uuids", uuids, "occupancy", uuids.size());
    }

    private synchronized Object heartbeat(Call c) {
        checkKey(c.path(0), subscribeKey);
        long expiry = 1000L * (c.query("heartbeat") == null ? 300 : Integer.parseInt(c.query("heartbeat"))) + waitMillis;
        for (String name : names(c.path(1))) join(name, c.query("uuid"), expiry);
        return obj("status", 200, "message", "OK", "service", "Presence");
    }

    private synchronized Object leave(Call c) {
        checkKey(c.path(0), subscribeKey);
        for (String name : names(c.path(1))) {
            if (occupants(name).remove(c.query("uuid")) != null) presenceEvent(name, "leave", c.query("uuid"));
        }
        return obj("status", 200, "action", "leave", "message", "OK", "service", "Presence");
    }

    // ---- state

    private long token() {
        lastToken = Math.max(lastToken + 1, System.currentTimeMillis() * 10_000);
        return lastToken;
    }

    /** Stores a message in the channel's history and wakes the subscribers waiting on it. */
    private long add(String channel, JsonElement payload, String uuid) {
        long t = token();
        List<JsonObject> history = channels.computeIfAbsent(channel, k -> new ArrayList<>());
        history.add(obj("a", "1", "f", 0, "i", uuid, "p", obj("t", String.valueOf(t), "r", 1),
                "k", subscribeKey, "c", channel, "b", channel, "d", payload));
        if (history.size() > HISTORY) history.remove(0);
        notifyAll();
        return t;
    }

    private void join(String channel, String uuid, long expiry) {
        if (uuid == null) return;
        boolean fresh = !occupants(channel).containsKey(uuid);
        occupants(channel).put(uuid, System.currentTimeMillis() + expiry);
        if (fresh) presenceEvent(channel, "join", uuid);
    }

    /** Who is in the channel now; those whose time ran out leave with a timeout event. */
    private Map<String, Long> occupants(String channel) {
        Map<String, Long> here = present.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        for (Iterator<Map.Entry<String, Long>> it = here.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (entry.getValue() < System.currentTimeMillis()) {
                it.remove();
                presenceEvent(channel, "timeout", entry.getKey());
            }
        }
        return here;
    }

    private void presenceEvent(String channel, String action, String uuid) {
        add(channel + PRESENCE, obj("action", action, "timestamp", System.currentTimeMillis() / 1000, "uuid", uuid,
                "occupancy", present.get(channel).size()), uuid);
    }

    private JsonObject answer(long t, JsonArray messages) {
        return obj("t", obj("t", String.valueOf(t), "r", 1), "m", messages);
    }

    private static List<String> names(String list) {
        List<String> names = new ArrayList<>();
        for (String name : list.split(",")) if (!name.isEmpty()) names.add(name);
        return names;
    }

    private static void checkKey(String given, String expected) {
        if (expected == null || !expected.equals(given)) {
            throw new Fail(400, obj("status", 400, "message", "Invalid Key", "error", true, "service", "Access Manager"));
        }
    }
}
