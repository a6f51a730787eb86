// Part of the backend stand-in (see BackendStub): the in-memory state. Records are JSON objects in
// tables by id, relations between records are keys in one set ("friend:1:2", "like:posts:5:1"),
// and uploaded files are bytes by "bucket/key". Also the views that several areas answer with (a
// user as seen by another, an account, an image) and the paging of lists.
package uk.co.valroro.backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;

final class Store {

    /** The bucket that upload parameters name and that the seed's media lie in. */
    static final String BUCKET = "backend-stub";
    private static final long SESSION_MILLIS = TimeUnit.DAYS.toMillis(1);

    final String base;
    final JsonObject configuration;
    /** PubNub's publish key: the configuration leaves it out, streamers get it from the account. */
    final String publishKey;
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Set<String> links = new HashSet<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, Long> imageIds = new HashMap<>();
    private long lastId = 1000;

    Store(String base) throws IOException {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("backend-stub.json")) {
            if (in == null) throw new IOException("backend-stub.json is not on the class path");
            // "{server}" is this server's address, "{days:-2}" a time two days ago.
            String text = readText(in).replace("{server}", base);
            Matcher days = Pattern.compile("\\{days:([+-]?\\d+)}").matcher(text);
            StringBuffer dated = new StringBuffer();
            while (days.find()) days.appendReplacement(dated, Instant.now().truncatedTo(ChronoUnit.MILLIS).plus(Long.parseLong(days.group(1)), ChronoUnit.DAYS).toString());
            text = days.appendTail(dated).toString();
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        configuration = seed.getAsJsonObject("configuration");
        publishKey = str(seed, "pubnub_publish_key");
        for (JsonElement media : seed.getAsJsonArray("media")) {
            JsonObject m = media.getAsJsonObject();
            put(BUCKET + "/" + str(m, "key"), placeholder(str(m, "key"), num(m, "width"), num(m, "height"), str(m, "color")), null);
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray() || entry.getKey().equals("media") || entry.getKey().equals("links")) continue;
            for (JsonElement record : entry.getValue().getAsJsonArray()) {
                JsonObject r = record.getAsJsonObject();
                table(entry.getKey()).put(num(r, "id"), r);
            }
        }
        for (JsonElement link : seed.getAsJsonArray("links")) links.add(link.getAsString());
    }

    // ---- tables and relations

    Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    List<JsonObject> all(String name) {
        return new ArrayList<>(table(name).values());
    }

    /** Adds a record under a new id, with its creation time. */
    JsonObject add(String name, JsonObject record) {
        long id = ++lastId;
        record.addProperty("id", id);
        if (!record.has("created_at")) record.addProperty("created_at", now());
        table(name).put(id, record);
        return record;
    }

    /** The record, or a 404 naming what is missing. */
    JsonObject get(String name, long id) {
        JsonObject record = table(name).get(id);
        if (record == null || bool(record, "deleted")) throw new Fail(404, singular(name), "not_found");
        return record;
    }

    boolean has(Object... key) {
        return links.contains(key(key));
    }

    void link(Object... key) {
        links.add(key(key));
    }

    void unlink(Object... key) {
        links.remove(key(key));
    }

    /** How many relations start with the given parts, e.g. count("like", "posts", 5). */
    int count(Object... prefix) {
        String start = key(prefix) + ":";
        int n = 0;
        for (String link : links) if (link.startsWith(start)) n++;
        return n;
    }

    /** The last parts of the relations that start with the given ones, e.g. the ids in "friend:1:*". */
    List<String> linked(Object... prefix) {
        String start = key(prefix) + ":";
        List<String> ends = new ArrayList<>();
        for (String link : links) if (link.startsWith(start)) ends.add(link.substring(start.length()));
        return ends;
    }

    private static String key(Object... parts) {
        StringBuilder key = new StringBuilder();
        for (Object part : parts) key.append(key.length() == 0 ? "" : ":").append(part);
        return key.toString();
    }

    // ---- users and sessions

    JsonObject user(long id) {
        return get("users", id);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : table("users").values()) {
            if (email != null && email.equalsIgnoreCase(str(user, "email"))) return user;
        }
        return null;
    }

    JsonObject userBy(String field, String value) {
        for (JsonObject user : table("users").values()) {
            if (value != null && value.equals(str(user, field))) return user;
        }
        return null;
    }

    /** Opens a session for the user: the authentication_token the app keeps and sends back. */
    JsonObject newSession(JsonObject user) {
        JsonObject token = obj("secret_id", UUID.randomUUID().toString(), "secret", UUID.randomUUID().toString(),
                "refresh_token", UUID.randomUUID().toString(),
                "expires", Instant.ofEpochMilli(System.currentTimeMillis() + SESSION_MILLIS).toString());
        JsonObject session = token.deepCopy();
        session.addProperty("user_id", num(user, "id"));
        sessions.put(str(token, "secret_id"), session);
        return obj("authentication_token", token);
    }

    JsonObject session(String secretId) {
        return secretId == null ? null : sessions.get(secretId);
    }

    void endSession(String secretId) {
        if (secretId != null) sessions.remove(secretId);
    }

    JsonObject sessionUser(String secretId, String secret, boolean required) {
        JsonObject session = session(secretId);
        if (session == null || !str(session, "secret").equals(secret)) {
            if (required) throw new Fail(401, "session", "invalid");
            return null;
        }
        if (Instant.parse(str(session, "expires")).toEpochMilli() < System.currentTimeMillis()) {
            if (required) throw new Fail(403, "session", "expired");
            return null;
        }
        JsonObject user = table("users").get(num(session, "user_id"));
        if (user == null && required) throw new Fail(401, "session", "invalid");
        return user;
    }

    static long id(JsonObject record) {
        return num(record, "id");
    }

    boolean isStaff(JsonObject user) {
        String role = str(user, "role");
        return "artist".equals(role) || "administrator".equals(role) || "manager".equals(role) || "moderator".equals(role);
    }

    /** A subscriber, or the artist's side: sees subscriber-only content and premium files. */
    boolean isPremium(JsonObject user) {
        return user != null && ("active".equals(str(user, "subscription_status")) || isStaff(user));
    }

    // ---- views of users

    String relationship(JsonObject viewer, long other) {
        if (viewer == null) return "no_relation";
        long me = id(viewer);
        if (me == other) return "self";
        if (has("friend", me, other)) return "friend";
        if (pendingRequest(me, other) != null) return "outgoing_friend_request";
        if (pendingRequest(other, me) != null) return "incoming_friend_request";
        return "no_relation";
    }

    JsonObject pendingRequest(long sender, long receiver) {
        for (JsonObject request : table("friend_requests").values()) {
            if (num(request, "sender_id") == sender && num(request, "receiver_id") == receiver
                    && "pending".equals(str(request, "state"))) return request;
        }
        return null;
    }

    int postsCount(long userId) {
        int n = 0;
        for (JsonObject post : table("posts").values()) if (num(post, "author_id") == userId && !bool(post, "deleted")) n++;
        return n;
    }

    /** A user as another one sees them (Participant, FriendDto, AuthorDto, FriendAccountDto). */
    JsonObject person(JsonObject user, JsonObject viewer) {
        long id = id(user);
        JsonArray values = new JsonArray();
        for (JsonObject f : table("custom_user_fields").values()) {
            String value = str(obj(user, "custom_user_values"), String.valueOf(num(f, "id")));
            if (value != null && (bool(f, "public") || viewer != null && id(viewer) == id)) {
                values.add(obj("field_id", num(f, "id"), "value", value, "value_type", str(f, "value_type")));
            }
        }
        boolean self = viewer != null && id(viewer) == id;
        return obj("id", id, "display_name", str(user, "display_name"), "avatar", image(str(user, "avatar")),
                "relationship", relationship(viewer, id),
                "accepts_friend_requests", !"anonymous".equals(str(user, "role")) && !bool(user, "friend_requests_disabled"),
                "verified", bool(user, "verified"),
                "followed", viewer != null && has("follow", id(viewer), id),
                "followable", !self && isStaff(user),
                "friends_count", count("friend", id), "posts_count", postsCount(id),
                "custom_user_values", values);
    }

    /** The signed-in user's own account (User, AccountDto). */
    JsonObject account(JsonObject user) {
        JsonObject account = person(user, user);
        JsonArray walls = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonObject group : all("groups")) {
            if (Walls.canSee(this, group, user)) {
                walls.add(str(group, "key"));
                groups.add(Walls.group(this, group, user));
            }
        }
        boolean confirmationOn = bool(configuration, "email_confirmation_enabled");
        String role = str(user, "role");
        account.addProperty("email", str(user, "email"));
        account.addProperty("role", role);
        account.addProperty("can_push", "artist".equals(role) || "administrator".equals(role));
        account.addProperty("facebook_uid", str(user, "facebook_uid"));
        account.add("accessible_walls", walls);
        account.add("accessible_groups", groups);
        account.add("agreed_legal", obj("privacy_policy_version", num(user, "privacy_policy_version"),
                "terms_conditions_version", num(user, "terms_conditions_version")));
        account.addProperty("onboarding_completed", bool(user, "onboarding_completed"));
        account.addProperty("email_confirmed", bool(user, "email_confirmed"));
        account.addProperty("email_confirmation_required", confirmationOn && str(user, "email") != null && !bool(user, "email_confirmed"));
        account.addProperty("trial_taken", bool(user, "trial_taken"));
        account.addProperty("subscription_status", str(user, "subscription_status") == null ? "none" : str(user, "subscription_status"));
        return account;
    }

    // ---- notification centre

    /** Adds an entry to a user's notification centre. */
    void notify(long userId, String text, String imageUrl, String action) {
        add("activities", obj("user_id", userId, "text", text, "image_url", imageUrl, "action", action,
                "happened_at", System.currentTimeMillis(), "seen", false));
    }

    // ---- uploaded files and images

    void put(String path, byte[] bytes, String type) {
        objects.put(path, bytes);
        objectTypes.put(path, type != null ? type : guessType(path));
    }

    byte[] object(String path) {
        return objects.get(path);
    }

    String objectType(String path) {
        return objectTypes.get(path);
    }

    /**
     * The address this server gives a file: an S3 address of a file uploaded here
     * (https://bucket.s3.amazonaws.com/key) becomes this server's own path to it; others stay.
     */
    String served(String url) {
        if (url == null) return null;
        Matcher m = Pattern.compile("https?://([^/]+)\\.s3[^/]*\\.amazonaws\\.com/(.+)").matcher(url);
        if (m.matches() && objects.containsKey(m.group(1) + "/" + m.group(2))) return base + "/" + m.group(1) + "/" + m.group(2);
        return url;
    }

    /** The stored bytes behind one of this server's addresses, or null. */
    byte[] bytesOf(String url) {
        return url != null && url.startsWith(base + "/") ? objects.get(url.substring(base.length() + 1)) : null;
    }

    /** An image (PostImage, PostCommonImageVersionsDto) of the file at url; null for none. */
    JsonElement image(String url) {
        if (url == null) return JsonNull.INSTANCE;
        JsonObject version = obj("base_url", url, "thumbnail_url", url);
        String ext = url.contains(".") ? url.substring(url.lastIndexOf('.') + 1).toLowerCase() : "";
        version.addProperty("extension", ext);
        version.addProperty("mime_type", guessType(url));
        byte[] bytes = bytesOf(url);
        if (bytes != null) {
            try {
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
                if (picture != null) {
                    version.addProperty("width", picture.getWidth());
                    version.addProperty("height", picture.getHeight());
                }
            } catch (IOException unreadable) {
                // no size known
            }
        }
        Long id = imageIds.computeIfAbsent(url, k -> ++lastId);
        return obj("id", id, "versions", obj("original", version));
    }

    static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".wav")) return "audio/wav";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** The seed's media: one solid colour picture, or for .wav a second of silence per 10 px of width. */
    private static byte[] placeholder(String key, long width, long height, String color) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (key.endsWith(".wav")) {
            int samples = 8000 * (int) Math.max(1, width / 10);
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(samples);
            for (int i = 0; i < samples; i++) wav.put((byte) 128);
            return wav.array();
        }
        BufferedImage picture = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, (int) width, (int) height);
        g.dispose();
        ImageIO.write(picture, key.substring(key.lastIndexOf('.') + 1), out);
        return out.toByteArray();
    }

    // ---- lists

    /**
     * One page of a list under the given name, with meta{next, total_count}; next is this request's
     * address with the following page, absent on the last page. The page size is per_page or limit.
     */
    static JsonObject page(Call call, String name, List<? extends JsonElement> items, int defaultSize) {
        int size = defaultSize;
        int page = 1;
        try {
            if (call.query("per_page") != null) size = Integer.parseInt(call.query("per_page"));
            else if (call.query("limit") != null) size = Integer.parseInt(call.query("limit"));
            if (call.query("page") != null) page = Math.max(1, Integer.parseInt(call.query("page")));
        } catch (NumberFormatException e) {
            throw new Fail(400, "page", "invalid");
        }
        size = Math.max(1, size);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) list.add(items.get(i));
        JsonObject meta = obj("total_count", items.size());
        if (page * size < items.size()) meta.addProperty("next", call.urlWith("page", String.valueOf(page + 1)));
        return obj(name, list, "meta", meta);
    }

    // ---- JSON helpers

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], json(pairs[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(json(item));
        return a;
    }

    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Iterable) return arr((Iterable<?>) value);
        return new JsonPrimitive(value.toString());
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(field);
        if (e != null && e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) list.add(item.getAsString());
        return list;
    }

    static Instant time(JsonObject o, String field) {
        return Instant.parse(str(o, field));
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String singular(String table) {
        return table.endsWith("s") ? table.substring(0, table.length() - 1) : table;
    }

    private static String readText(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        for (int n; (n = reader.read(buffer)) > 0; ) text.append(buffer, 0, n);
        return text.toString();
    }
}
