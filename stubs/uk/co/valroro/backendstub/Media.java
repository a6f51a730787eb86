// Part of the backend stand-in (see BackendStub): music albums and tracks (with play counts),
// events, the archive (folders, tagged folders, files, search, articles), stickers, uploads (the
// upload parameters and the S3 PUT target, path style, whose files can be fetched back), videos,
// Giphy search over the GIFs held here, live streams, the live stream chat (published on PubNub),
// link previews (the page's Open Graph tags, published on PubNub) and analytics events.
package uk.co.valroro.backendstub;

import static uk.co.valroro.backendstub.Store.bool;
import static uk.co.valroro.backendstub.Store.num;
import static uk.co.valroro.backendstub.Store.obj;
import static uk.co.valroro.backendstub.Store.str;
import static uk.co.valroro.backendstub.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;
import uk.co.valroro.backendstub.BackendStub.Reply;

/**
 * Registers handlers on BackendStub for archive items, albums and tracks, events, sticker packs,
 * uploads, videos, GIF search, livestreams, chat sessions, link previews and analytics, each
 * reading and changing the records held in the shared Store. Archive records form one tree linked
 * by parent_id, and item() turns each record into the view the app reads, with file addresses
 * pointing back at this server. Uploading takes two calls in order: upload_parameters stores a
 * grant, and a later PUT under the bucket must name that grant's key id and stay under its key
 * prefix. Chat messages and link-preview cards reach the app through a PubNub publish, not in the
 * HTTP answer.
 */
final class Media {

    private static final long CHAT_SESSION_MILLIS = 60_000;

    static void register(BackendStub s) {
        s.on("GET", "/api/v1/music_albums", c -> {
            c.user();
            return items(c, "albums", i -> str(i, "album_type") != null && (c.query("album_type") == null || c.query("album_type").equals(str(i, "album_type"))));
        });
        s.on("GET", "/api/v1/music_albums/{}", c -> obj("album", item(c.store, album(c), c.user())));
        s.on("GET", "/api/v1/music_albums/{}/tracks", c -> {
            long album = Store.id(album(c));
            JsonArray tracks = new JsonArray();
            for (JsonObject track : children(c.store, album)) tracks.add(item(c.store, track, c.user()));
            return obj("tracks", tracks);
        });
        s.on("POST", "/api/v1/tracks/{}/plays", c -> {
            c.user();
            JsonObject track = c.store.get("archive", c.id(0));
            if (!"Track".equals(str(track, "file_type"))) throw new Fail(404, "track", "not_found");
            track.addProperty("plays", num(track, "plays") + 1);
            return null;
        });

        s.on("GET", "/api/v1/events", c -> {
            boolean past = "past".equals(c.query("direction"));
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject event : c.store.all("events")) if (Store.time(event, "at").isBefore(Instant.now()) == past) events.add(event);
            events.sort(Comparator.comparing((JsonObject e) -> Store.time(e, "at")));
            if (past) java.util.Collections.reverse(events);
            JsonArray views = new JsonArray();
            for (JsonObject event : events) views.add(event(c.store, event));
            return obj("events", views);
        });
        s.on("GET", "/api/v1/events/{}", c -> obj("event", event(c.store, c.store.get("events", c.id(0)))));

        s.on("GET", "/api/v1/archive/folders/{}", c -> obj("folder", item(c.store, folder(c, c.id(0)), c.user())));
        s.on("GET", "/api/v1/archive/tagged_folders/{}", c -> {
            for (JsonObject item : c.store.all("archive")) {
                if (c.path(0).equals(str(item, "tag"))) return obj("folder", item(c.store, item, c.user()));
            }
            throw new Fail(404, "folder", "not_found");
        });
        s.on("GET", "/api/v1/archive/folders/{}/folders", c -> {
            long parent = Store.id(folder(c, c.id(0)));
            return items(c, "folders", i -> num(i, "parent_id") == parent && str(i, "file_type") == null);
        });
        s.on("GET", "/api/v1/archive/folders/{}/files", c -> {
            long parent = Store.id(folder(c, c.id(0)));
            return items(c, "files", i -> num(i, "parent_id") == parent && str(i, "file_type") != null && ofType(c, i));
        });
        s.on("GET", "/api/v1/archive/all_content", c -> {
            List<Long> roots = new ArrayList<>();
            if (c.query("folder_id") != null) roots.add(Store.id(folder(c, Long.parseLong(c.query("folder_id")))));
            for (JsonObject item : c.store.all("archive")) if (c.query("tag") != null && c.query("tag").equals(str(item, "tag"))) roots.add(Store.id(item));
            return items(c, "files", i -> str(i, "file_type") != null && ofType(c, i) && (roots.isEmpty() || under(c.store, i, roots)));
        });
        s.on("GET", "/api/v1/archive/search", c -> {
            String query = c.query("query") == null ? "" : c.query("query").toLowerCase(Locale.ROOT);
            // Articles alone: the app lists each result as a file and opens it as an article.
            return items(c, "files", i -> "Article".equals(str(i, "file_type"))
                    && (String.valueOf(str(i, "name")) + " " + str(Store.obj(i, "meta"), "title")).toLowerCase(Locale.ROOT).contains(query));
        });
        s.on("GET", "/api/v1/archive/files/{}/file", c -> {
            JsonObject item = c.store.get("archive", c.id(0));
            if (!mayOpen(c.store, item, c.user())) throw new Fail(403, "user", "must_be_premium");
            JsonObject file = Store.obj(item, "file");
            return Reply.redirect(file.has("video_id") ? str(c.store.get("videos", num(file, "video_id")), "url") : str(file, "url"));
        });
        s.on("GET", "/api/v2/articles/{}", c -> {
            c.user();
            long id = Store.id(article(c));
            int comments = 0;
            for (JsonObject comment : c.store.all("comments")) if ("files".equals(str(comment, "target")) && num(comment, "target_id") == id && !bool(comment, "deleted")) comments++;
            return obj("asset", obj("id", id, "comments_count", comments, "likes_count", c.store.count("like", "files", id)));
        });
        s.on("GET", "/api/v2/articles/{}/amp", c -> {
            JsonObject article = article(c);
            JsonObject file = Store.obj(article, "file");
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + escape(str(file, "title")) + "</title></head><body><h1>"
                    + escape(str(file, "title")) + "</h1><p>" + escape(str(file, "summary")) + "</p>"
                    + (mayOpen(c.store, article, c.userOrNull()) ? "<div>" + escape(str(file, "body")) + "</div>" : "<p>Subscribers only.</p>")
                    + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        s.on("GET", "/api/v1/sticker_packs", c -> {
            JsonObject user = c.user();
            JsonArray packs = new JsonArray();
            for (JsonObject pack : c.store.all("sticker_packs")) {
                JsonArray stickers = new JsonArray();
                for (JsonElement sticker : pack.getAsJsonArray("stickers")) stickers.add(sticker(c.store, str(sticker.getAsJsonObject(), "id")));
                String product = str(pack, "product_name");
                packs.add(obj("id", Store.id(pack), "title", str(pack, "title"), "description", str(pack, "description"),
                        "status", usable(c.store, pack, user) ? "free" : "premium", "product_name", product,
                        "thumbnail", stickers.size() > 0 ? stickers.get(0) : JsonNull.INSTANCE, "stickers", stickers));
            }
            return obj("sticker_packs", packs);
        });

        s.on("POST", "/api/v1/upload_parameters", c -> {
            JsonObject user = c.user();
            JsonObject grant = c.store.add("upload_grants", obj("user_id", Store.id(user), "access_key_id", "AKIA" + random(16),
                    "secret_access_key", random(40), "session_token", random(64), "key_prefix", "uploads/" + Store.id(user)));
            return obj("credentials", obj("session_token", str(grant, "session_token"), "access_key_id", str(grant, "access_key_id"),
                    "secret_access_key", str(grant, "secret_access_key")), "policy", obj("bucket", Store.BUCKET, "key_prefix", str(grant, "key_prefix")));
        });
        s.on("PUT", "/" + Store.BUCKET + "/*", Media::putObject);
        s.on("GET", "/" + Store.BUCKET + "/*", c -> {
            String path = Store.BUCKET + "/" + c.path(0);
            byte[] bytes = c.store.object(path);
            if (bytes == null) return s3Error(404, "NoSuchKey");
            return new Reply(200, c.store.objectType(path), bytes);
        });

        s.on("GET", "/api/v1/videos/{}/url", c -> {
            c.user();
            return Reply.redirect(str(c.store.get("videos", c.id(0)), "url"));
        });
        s.on("GET", "/api/v1/videos/{}/ad", c -> {
            c.store.get("videos", c.id(0));
            // No advertiser books anything here, so no video has an ad.
            throw new Fail(404, "video_ad", "not_found");
        });

        s.on("GET", "/v1/gifs/search", c -> {
            if (c.query("q") == null) throw new Fail(400, "q", "blank");
            return giphy(c, c.query("q").toLowerCase(Locale.ROOT));
        });
        // Trending here is every GIF held, in store order with no ranking, unlike Giphy, whose
        // trending endpoint ranks GIFs by current popularity.
        s.on("GET", "/v1/gifs/trending", c -> giphy(c, ""));

        s.on("POST", "/api/v1/livestreams", c -> {
            JsonObject user = c.user();
            if (!"artist".equals(str(user, "role")) && !"administrator".equals(str(user, "role"))) throw new Fail(403, "user", "cannot_stream");
            JsonObject stream = c.store.add("livestreams", obj("user_id", Store.id(user), "upload", bool(c.body(), "upload"), "state", "created"));
            String id = String.valueOf(Store.id(stream));
            if (bool(c.body(), "push_enabled")) {
                for (JsonObject other : c.store.all("users")) {
                    if (other != user) c.store.notify(Store.id(other), str(user, "display_name") + " is going live", str(user, "avatar"), "/live");
                }
            }
            return obj("id", id, "publishing_url", "rtmp://127.0.0.1/live/" + id);
        });
        s.on("PATCH", "/api/v1/livestreams/{}", c -> {
            JsonObject stream = c.store.get("livestreams", c.id(0));
            if (num(stream, "user_id") != Store.id(c.user())) throw new Fail(403, "livestream", "not_yours");
            for (String field : new String[]{"max_viewers", "duration", "upload"}) if (c.body().has(field)) stream.add(field, c.body().get(field));
            stream.addProperty("state", "updated");
            return null;
        });

        s.on("POST", "/api/v1/chat_sessions", Media::chatSession);
        s.on("POST", "/api/v1/chat_sessions/{}/ping", c -> {
            activeSession(c).addProperty("last_ping", System.currentTimeMillis());
            return null;
        });
        s.on("POST", "/api/v1/chat_sessions/{}/messages", c -> {
            JsonObject session = activeSession(c);
            JsonObject user = c.user();
            String text = c.text("message");
            if (text == null || text.trim().isEmpty()) throw new Fail(422, "message", "blank");
            session.addProperty("last_ping", System.currentTimeMillis());
            JsonObject pubnub = Store.obj(c.store.configuration, "pubnub");
            JsonObject message = obj("id", UUID.randomUUID().toString(), "message", text, "user_id", Store.id(user),
                    "display_name", str(user, "display_name"), "avatar_url", str(user, "avatar"), "created_at", System.currentTimeMillis());
            // Published as text: the app's chat listener takes String messages and reads them as JSON.
            c.stub.pubnub.publish(str(pubnub, "prefix") + str(pubnub, "channel_chat"), BackendStub.string(message.toString()));
            return null;
        });

        s.on("POST", "/api/v1/external_link_requests", c -> {
            c.user();
            String url = c.query("url");
            if (url == null) throw new Fail(400, "url", "blank");
            String channel = str(Store.obj(c.store.configuration, "pubnub"), "prefix") + "external_link_requests." + md5(url);
            new Thread(() -> {
                JsonObject card = fetchPreview(url);
                synchronized (c.store) {
                    c.store.add("link_previews", card.deepCopy());
                }
                c.stub.pubnub.publish(channel, obj("external_link", card));
            }, "link-preview").start();
            return null;
        });
        s.on("POST", "/api/v1/analytics/events", c -> {
            c.store.add("analytics", obj("packet", c.body()));
            return null;
        });
    }

    // ---- music and archive

    private static JsonObject album(Call c) {
        JsonObject album = c.store.get("archive", c.id(0));
        if (str(album, "album_type") == null) throw new Fail(404, "album", "not_found");
        return album;
    }

    private static JsonObject folder(Call c, long id) {
        JsonObject folder = c.store.get("archive", id);
        if (str(folder, "file_type") != null) throw new Fail(404, "folder", "not_found");
        return folder;
    }

    private static JsonObject article(Call c) {
        JsonObject article = c.store.get("archive", c.id(0));
        if (!"Article".equals(str(article, "file_type"))) throw new Fail(404, "article", "not_found");
        return article;
    }

    private static List<JsonObject> children(Store store, long parent) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject item : store.all("archive")) if (num(item, "parent_id") == parent) children.add(item);
        return children;
    }

    private static boolean under(Store store, JsonObject item, List<Long> roots) {
        for (long parent = num(item, "parent_id"); parent != 0; parent = num(store.table("archive").get(parent), "parent_id")) {
            if (roots.contains(parent)) return true;
        }
        return false;
    }

    private static boolean ofType(Call c, JsonObject item) {
        return c.query("asset_type") == null || c.query("asset_type").equals(str(item, "file_type"));
    }

    private static JsonObject items(Call c, String name, Predicate<JsonObject> which) {
        JsonObject user = c.user();
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject item : c.store.all("archive")) if (which.test(item)) views.add(item(c.store, item, user));
        return Store.page(c, name, views, 25);
    }

    /** Free items, and premium ones for subscribers or the buyers of their product. */
    private static boolean mayOpen(Store store, JsonObject item, JsonObject user) {
        return !bool(item, "premium_only") || store.isPremium(user)
                || user != null && str(item, "product_name") != null && Accounts.owned(store, user).contains(str(item, "product_name"));
    }

    /** An archive item, album or track (ArchiveItem, ArchiveItemDto); a file's address asks this server. */
    private static JsonObject item(Store store, JsonObject item, JsonObject user) {
        long id = Store.id(item);
        JsonObject view = obj("id", id, "name", str(item, "name"), "file_type", str(item, "file_type"),
                "premium_only", bool(item, "premium_only"), "product_name", str(item, "product_name"), "view_type", str(item, "view_type"),
                "has_nested_folders", children(store, id).stream().anyMatch(child -> str(child, "file_type") == null));
        JsonObject file = Store.obj(item, "file");
        if (file != null) {
            JsonObject shown;
            if (file.has("video_id")) {
                // A video is served as a post's: its quality versions, and the id that /api/v1/videos/{id}/url knows.
                shown = video(store, store.get("videos", num(file, "video_id")));
            } else {
                // Other files are known by the item's id (/api/v2/articles/{id}, archive/files/{id}).
                shown = store.image(str(file, "url")).getAsJsonObject();
                shown.addProperty("id", id);
                if (!Store.guessType(str(file, "url")).startsWith("image/")) shown.remove("versions");
            }
            shown.addProperty("file_url", store.base + "/api/v1/archive/files/" + id + "/file");
            for (String field : new String[]{"duration", "title", "summary", "published_at", "display_url", "hide_published_date"}) {
                if (file.has(field)) shown.add(field, file.get(field));
            }
            if (file.has("image")) shown.add("image", store.image(str(file, "image")));
            view.add("file", shown);
        }
        // Every item has its metadata object, empty where the seed gives none.
        JsonObject meta = Store.obj(item, "meta");
        meta = meta == null ? new JsonObject() : meta.deepCopy();
        for (String field : new String[]{"cover_image", "secondary_image", "thumbnail"}) {
            if (meta.has(field)) meta.add(field, store.image(str(meta, field)));
        }
        JsonArray artwork = new JsonArray();
        for (String url : strings(meta, "artwork")) artwork.add(store.image(url));
        meta.add("artwork", artwork);
        view.add("meta", meta);
        return view;
    }

    private static JsonObject event(Store store, JsonObject event) {
        JsonObject view = event.deepCopy();
        JsonArray images = new JsonArray();
        for (String url : strings(event, "images")) images.add(store.image(url));
        view.add("images", images);
        view.addProperty("original_date_time", str(event, "at"));
        view.addProperty("phone_date_time", str(event, "at"));
        return view;
    }

    // ---- stickers, GIFs, videos

    static JsonObject sticker(Store store, String id) {
        for (JsonObject pack : store.all("sticker_packs")) {
            for (JsonElement sticker : pack.getAsJsonArray("stickers")) {
                JsonObject s = sticker.getAsJsonObject();
                if (id.equals(str(s, "id"))) return obj("id", Long.parseLong(id), "png", store.image(str(s, "png")), "webp", null);
            }
        }
        throw new Fail(422, "sticker_id", "not_found");
    }

    /** A pack is free to use without a product, for its product's buyers and for subscribers. */
    private static boolean usable(Store store, JsonObject pack, JsonObject user) {
        String product = str(pack, "product_name");
        return product == null || Accounts.owned(store, user).contains(product) || store.isPremium(user);
    }

    /** The sticker, refused when its pack is premium for the user. */
    static JsonObject usableSticker(Store store, JsonObject user, String id) {
        for (JsonObject pack : store.all("sticker_packs")) {
            for (JsonElement sticker : pack.getAsJsonArray("stickers")) {
                if (id.equals(str(sticker.getAsJsonObject(), "id")) && !usable(store, pack, user)) throw new Fail(403, "sticker_id", "not_owned");
            }
        }
        return sticker(store, id);
    }

    static JsonObject gif(Store store, String id) {
        try {
            return store.get("gifs", Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw new Fail(422, "gif_ids", "not_found");
        }
    }

    /** Giphy's search and trending answers, over the GIFs this server holds. */
    private static JsonObject giphy(Call c, String query) {
        int limit = c.query("limit") == null ? 25 : Integer.parseInt(c.query("limit"));
        int offset = c.query("offset") == null ? 0 : Integer.parseInt(c.query("offset"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject gif : c.store.all("gifs")) {
            String words = (str(gif, "title") + " " + strings(gif, "tags")).toLowerCase(Locale.ROOT);
            if (query.isEmpty() || words.contains(query)) found.add(gif);
        }
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            JsonObject gif = found.get(i);
            // In this stub one rendition object with the GIF's own size serves as original,
            // fixed_width and fixed_height, unlike Giphy, whose fixed_width and fixed_height
            // renditions are scaled to 200 pixels wide or high.
            JsonObject rendition = obj("url", str(gif, "url"), "width", String.valueOf(num(gif, "width")),
                    "height", String.valueOf(num(gif, "height")), "webp", str(gif, "webp"));
            data.add(obj("type", "gif", "id", String.valueOf(Store.id(gif)), "title", str(gif, "title"),
                    "images", obj("original", rendition, "fixed_width", rendition, "fixed_height", rendition)));
        }
        return obj("data", data, "pagination", obj("total_count", found.size(), "count", data.size(), "offset", offset),
                "meta", obj("status", 200, "msg", "OK"));
    }

    static JsonObject video(Store store, JsonObject video) {
        String url = str(video, "url");
        JsonObject quality = obj("base_url", url, "thumbnail_url", str(video, "thumbnail_url"), "width", num(video, "width"), "height", num(video, "height"));
        return obj("id", Store.id(video), "versions", obj("low_quality", quality, "medium_quality", quality, "high_quality", quality),
                "playlist_url", url, "check_for_ad", false, "thumbnail_url", str(video, "thumbnail_url"));
    }

    // ---- S3

    /** S3's PutObject: only with credentials from upload_parameters, and only under their key prefix. */
    private static Object putObject(Call c) {
        String key = c.path(0);
        // Only the access key id in the Credential part of the Authorization header is matched
        // against a stored grant, and the request signature is never verified, unlike S3, which
        // refuses a request whose signature does not match its secret key.
        Matcher credential = Pattern.compile("Credential=([^/,\\s]+)").matcher(String.valueOf(c.header("Authorization")));
        JsonObject grant = null;
        if (credential.find()) {
            for (JsonObject g : c.store.all("upload_grants")) if (credential.group(1).equals(str(g, "access_key_id"))) grant = g;
        }
        if (grant == null) return s3Error(403, "InvalidAccessKeyId");
        if (!key.startsWith(str(grant, "key_prefix") + "/")) return s3Error(403, "AccessDenied");
        byte[] body = c.raw;
        // The SDK may send the body in signed aws-chunked frames: keep only the data.
        if (String.valueOf(c.header("x-amz-content-sha256")).startsWith("STREAMING-")) body = unchunk(body);
        c.store.put(Store.BUCKET + "/" + key, body, c.header("Content-Type"));
        return new Reply(200, null, new byte[0]).header("ETag", "\"" + md5(body) + "\"");
    }

    /**
     * Each frame's chunk-signature after the ";" is dropped unchecked, unlike S3, which verifies
     * the signature of every chunk in an aws-chunked upload before storing the data.
     */
    private static byte[] unchunk(byte[] framed) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int i = 0;
        while (i < framed.length) {
            int lineEnd = i;
            while (lineEnd + 1 < framed.length && !(framed[lineEnd] == '\r' && framed[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(framed, i, lineEnd - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            data.write(framed, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static Reply s3Error(int status, String code) {
        // The Message element only repeats the code and no RequestId or HostId is given, unlike
        // S3, whose error bodies carry a readable message and request identifiers.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code + "</Message></Error>";
        return new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- chat

    private static Object chatSession(Call c) {
        JsonObject user = c.user();
        if (bool(c.store.configuration, "livestream_premium_required") && !c.store.isPremium(user)) throw new Fail(422, "user", "must_be_premium");
        int active = 0;
        for (JsonObject session : c.store.all("chat_sessions")) {
            if (num(session, "last_ping") > System.currentTimeMillis() - CHAT_SESSION_MILLIS && num(session, "user_id") != Store.id(user)) active++;
        }
        if (active >= num(c.store.configuration, "max_chat_users")) throw new Fail(422, "chat_session", "unavailable");
        JsonObject session = c.store.add("chat_sessions", obj("user_id", Store.id(user), "last_ping", System.currentTimeMillis()));
        return obj("chat_session", obj("id", Store.id(session)));
    }

    /** The user's own chat session, while it has been pinged within the last minute. */
    private static JsonObject activeSession(Call c) {
        JsonObject session = c.store.get("chat_sessions", c.id(0));
        if (num(session, "user_id") != Store.id(c.user())) throw new Fail(403, "chat_session", "not_yours");
        if (num(session, "last_ping") < System.currentTimeMillis() - CHAT_SESSION_MILLIS) throw new Fail(422, "chat_session", "expired");
        return session;
    }

    // ---- link previews

    /** The preview card of a link: the one made before, or one read from the page now. */
    static JsonObject preview(Store store, String url) {
        for (JsonObject card : store.all("link_previews")) {
            if (url.equals(str(card, "canonical_url")) || url.equals(str(card, "requested_url"))) {
                JsonObject copy = card.deepCopy();
                copy.remove("id");
                copy.remove("created_at");
                copy.remove("requested_url");
                return copy;
            }
        }
        JsonObject card = fetchPreview(url);
        store.add("link_previews", card.deepCopy());
        card.remove("requested_url");
        return card;
    }

    /** Reads the page's Open Graph tags (title, image, description…); a page out of reach gives the address alone. */
    private static JsonObject fetchPreview(String url) {
        String page = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                byte[] bytes = new byte[256 * 1024];
                int n = 0;
                for (int r; n < bytes.length && (r = in.read(bytes, n, bytes.length - n)) > 0; ) n += r;
                page = new String(bytes, 0, n, StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException unreachable) {
            // no page: the card holds the address alone
        }
        JsonObject og = obj("url", tag(page, "og:url", url), "type", tag(page, "og:type", null), "title", tag(page, "og:title", title(page)),
                "image", tag(page, "og:image", null), "image_url", tag(page, "og:image", ""), "site_name", tag(page, "og:site_name", null),
                "description", tag(page, "og:description", null));
        return obj("canonical_url", str(og, "url"), "requested_url", url, "og_metadata", og);
    }

    private static String tag(String page, String property, String otherwise) {
        Matcher m = Pattern.compile("<meta[^>]+property=[\"']" + Pattern.quote(property) + "[\"'][^>]*content=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(page);
        return m.find() ? m.group(1) : otherwise;
    }

    private static String title(String page) {
        Matcher m = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(page);
        return m.find() ? m.group(1).trim() : null;
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) text.append(UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return text.substring(0, length);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
