// Part of the backend stand-in (see BackendStub): groups and their walls, posts (text, images,
// videos, GIFs, polls, links, mentions, hashtags), likes, comments and replies, share links,
// reports, notification blocks, hashtags, the magazine, recent posts and unread counts.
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

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;

final class Walls {

    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    /** What a like or comment path names, and the likeable_type of the likes lookup. */
    private static final Map<String, String> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("posts", "Post");
        KINDS.put("files", "Asset");
        KINDS.put("comments", "Comment");
    }

    static void register(BackendStub s) {
        s.on("GET", "/api/v1/groups", c -> obj("groups", groups(c, g -> isMember(c.store, g, c.user()))));
        s.on("GET", "/api/v1/groups/search", c -> obj("groups", groups(c, g -> !isMember(c.store, g, c.user())
                && (c.query("query") == null || str(g, "name").toLowerCase(Locale.ROOT).contains(c.query("query").toLowerCase(Locale.ROOT))))));
        s.on("GET", "/api/v1/groups/{}", c -> obj("group", group(c.store, groupByKey(c.store, c.path(0)), c.user())));
        s.on("GET", "/api/v1/groups/{}/members", c -> {
            JsonObject group = readable(c, c.path(0));
            List<JsonElement> members = new ArrayList<>();
            for (JsonObject user : c.store.all("users")) if (isMember(c.store, group, user)) members.add(c.store.person(user, c.user()));
            return Store.page(c, "users", members, 25);
        });
        s.on("POST", "/api/v1/groups/{}/memberships", Walls::join);
        s.on("DELETE", "/api/v1/groups/{}/memberships", c -> {
            JsonObject group = groupByKey(c.store, c.path(0));
            if ("mandatory".equals(str(group, "membership_type"))) throw new Fail(422, "membership", "mandatory");
            c.store.unlink("member", c.path(0), Store.id(c.user()));
            return null;
        });
        s.on("GET", "/api/v1/groups/{}/membership_requests", c -> {
            admin(c, c.path(0));
            List<JsonElement> requests = new ArrayList<>();
            for (String id : c.store.linked("join_request", c.path(0))) {
                requests.add(obj("user", c.store.person(c.store.user(Long.parseLong(id)), c.user())));
            }
            return Store.page(c, "group_membership_requests", requests, 25);
        });
        s.on("DELETE", "/api/v1/groups/{}/membership_requests", c -> {
            c.store.unlink("join_request", c.path(0), Store.id(c.user()));
            return null;
        });
        s.on("POST", "/api/v1/groups/{}/membership_requests/{}/approve", c -> answerRequest(c, true));
        s.on("POST", "/api/v1/groups/{}/membership_requests/{}/decline", c -> answerRequest(c, false));

        s.on("GET", "/api/v2/walls/{}/{}", Walls::wall);
        s.on("GET", "/api/v2/posts/{}", c -> obj("post", post(c.store, readablePost(c, c.id(0)), c.user())));
        s.on("POST", "/api/v1/posts", Walls::createPost);
        s.on("DELETE", "/api/v1/posts/{}", c -> {
            JsonObject post = c.store.get("posts", c.id(0));
            JsonObject user = c.user();
            if (num(post, "author_id") != Store.id(user) && !c.store.isStaff(user)) throw new Fail(403, "post", "not_yours");
            post.addProperty("deleted", true);
            return null;
        });
        s.on("POST", "/api/v1/posts/{}/post_share_links", c -> {
            JsonObject post = readablePost(c, c.id(0));
            String code = UUID.randomUUID().toString().substring(0, 8);
            c.store.add("share_links", obj("post_id", Store.id(post), "user_id", Store.id(c.user()), "code", code));
            return obj("post_share_link", obj("url", publicUrl(c.store, post) + "?share=" + code, "post_id", Store.id(post), "code", code));
        });
        s.on("GET", "/api/v1/posts/{}/likes", c -> {
            readablePost(c, c.id(0));
            List<JsonElement> likers = new ArrayList<>();
            for (String id : c.store.linked("like", "posts", c.id(0))) likers.add(c.store.person(c.store.user(Long.parseLong(id)), c.user()));
            return Store.page(c, "users", likers, 25);
        });
        s.on("GET", "/api/v1/posts/{}/post_notification_block", c ->
                obj("enabled", c.store.has("post_block", Store.id(c.store.get("posts", c.id(0))), Store.id(c.user()))));
        s.on("POST", "/api/v1/posts/{}/post_notification_block", c -> {
            c.store.link("post_block", Store.id(c.store.get("posts", c.id(0))), Store.id(c.user()));
            return null;
        });
        s.on("DELETE", "/api/v1/posts/{}/post_notification_block", c -> {
            c.store.unlink("post_block", Store.id(c.store.get("posts", c.id(0))), Store.id(c.user()));
            return null;
        });
        s.on("POST", "/api/v1/posts/{}/reports", c -> report(c, "Post", Store.id(c.store.get("posts", c.id(0)))));
        s.on("POST", "/api/v1/polling/questions/{}/vote", Walls::vote);
        s.on("GET", "/api/v2/account/poll_votes", c -> {
            JsonArray votes = new JsonArray();
            for (String id : c.queries("question_ids[]")) {
                if (c.store.has("vote", id, Store.id(c.user()))) votes.add(obj("question_id", Long.parseLong(id)));
            }
            return obj("votes", votes);
        });

        s.on("POST", "/api/v1/{}/{}/like", c -> {
            likeable(c);
            c.store.link("like", c.path(0), c.id(1), Store.id(c.user()));
            return null;
        });
        s.on("DELETE", "/api/v1/{}/{}/like", c -> {
            likeable(c);
            if (!c.store.has("like", c.path(0), c.id(1), Store.id(c.user()))) throw new Fail(404, "like", "not_found");
            c.store.unlink("like", c.path(0), c.id(1), Store.id(c.user()));
            return null;
        });
        s.on("GET", "/api/v2/account/likes", c -> {
            String kind = null;
            for (Map.Entry<String, String> entry : KINDS.entrySet()) if (entry.getValue().equals(c.query("likeable_type"))) kind = entry.getKey();
            if (kind == null) throw new Fail(400, "likeable_type", "invalid");
            JsonArray likes = new JsonArray();
            for (String id : c.queries("likeable_ids[]")) {
                if (c.store.has("like", kind, id, Store.id(c.user()))) likes.add(obj("likeable_id", Long.parseLong(id)));
            }
            return obj("likes", likes);
        });

        s.on("GET", "/api/v1/{}/{}/comments", c -> {
            target(c);
            List<JsonElement> comments = new ArrayList<>();
            for (JsonObject comment : comments(c.store, c.path(0), c.id(1), 0, !"asc".equals(c.query("sort_order")))) {
                comments.add(comment(c.store, comment, c.user()));
            }
            return Store.page(c, "comments", comments, 10);
        });
        s.on("POST", "/api/v1/{}/{}/comments", Walls::createComment);
        s.on("GET", "/api/v1/comments/{}", c -> obj("comment", comment(c.store, c.store.get("comments", c.id(0)), c.user())));
        s.on("GET", "/api/v1/comments/{}/replies", c -> {
            JsonObject parent = c.store.get("comments", c.id(0));
            List<JsonElement> replies = new ArrayList<>();
            for (JsonObject reply : comments(c.store, str(parent, "target"), num(parent, "target_id"), Store.id(parent), "desc".equals(c.query("sort_order")))) {
                replies.add(comment(c.store, reply, c.user()));
            }
            return Store.page(c, "replies", replies, 20);
        });
        s.on("DELETE", "/api/v1/comments/{}", c -> {
            JsonObject comment = c.store.get("comments", c.id(0));
            JsonObject user = c.user();
            JsonObject post = "posts".equals(str(comment, "target")) ? c.store.table("posts").get(num(comment, "target_id")) : null;
            if (num(comment, "author_id") != Store.id(user) && num(post, "author_id") != Store.id(user) && !c.store.isStaff(user)) {
                throw new Fail(403, "comment", "not_yours");
            }
            comment.addProperty("deleted", true);
            return null;
        });
        s.on("POST", "/api/v1/comments/{}/reports", c -> report(c, "Comment", Store.id(c.store.get("comments", c.id(0)))));

        s.on("GET", "/api/v2/hashtags/{}/posts", c -> posts(c, p -> hashtags(str(p, "content")).contains(c.path(0).toLowerCase(Locale.ROOT)), false));
        s.on("GET", "/api/v2/users/{}/recent_posts", c -> posts(c, p -> num(p, "author_id") == c.id(0), false));
        s.on("GET", "/api/v1/magazine", c -> {
            JsonObject page = posts(c, p -> c.store.isStaff(c.store.user(num(p, "author_id"))), false);
            return obj("magazine_posts", page.get("posts"));
        });
        s.on("GET", "/api/v1/hashtags/search", c -> {
            String query = c.query("query") == null ? "" : c.query("query").replace("#", "").toLowerCase(Locale.ROOT);
            JsonObject found = new JsonObject();
            for (Map.Entry<String, JsonObject> tag : hashtagCounts(c.store, c.user()).entrySet()) {
                if (tag.getKey().startsWith(query)) found.add(tag.getKey(), tag.getValue());
            }
            return found;
        });
        s.on("POST", "/api/v1/hashtags/{}/follow", c -> {
            c.store.link("hashtag", Store.id(c.user()), c.path(0).toLowerCase(Locale.ROOT));
            return null;
        });
        s.on("DELETE", "/api/v1/hashtags/{}/follow", c -> {
            c.store.unlink("hashtag", Store.id(c.user()), c.path(0).toLowerCase(Locale.ROOT));
            return null;
        });
        s.on("GET", "/api/v1/account/followed_hashtags", c -> {
            Map<String, JsonObject> counts = hashtagCounts(c.store, c.user());
            List<JsonElement> followed = new ArrayList<>();
            for (String tag : c.store.linked("hashtag", Store.id(c.user()))) {
                followed.add(counts.containsKey(tag) ? counts.get(tag) : obj("text", tag, "count", 0, "thumbnail_url", null));
            }
            return Store.page(c, "hashtags", followed, 25);
        });
    }

    // ---- groups

    static JsonObject groupByKey(Store store, String key) {
        for (JsonObject group : store.all("groups")) if (key.equals(str(group, "key"))) return group;
        throw new Fail(404, "group", "not_found");
    }

    static boolean isMember(Store store, JsonObject group, JsonObject user) {
        return user != null && ("mandatory".equals(str(group, "membership_type")) || store.has("member", str(group, "key"), Store.id(user)));
    }

    /** The walls in the account: those of the groups the user is in. */
    static boolean canSee(Store store, JsonObject group, JsonObject user) {
        return isMember(store, group, user);
    }

    private static boolean canRead(Store store, JsonObject group, JsonObject user) {
        return !"private".equals(str(group, "membership_type")) || isMember(store, group, user) || store.isStaff(user);
    }

    private static JsonObject readable(Call c, String key) {
        JsonObject group = groupByKey(c.store, key);
        if (!canRead(c.store, group, c.user())) throw new Fail(403, "group", "private");
        return group;
    }

    private static boolean isAdmin(Store store, JsonObject group, JsonObject user) {
        return store.isStaff(user) || store.has("admin", str(group, "key"), Store.id(user));
    }

    private static void admin(Call c, String key) {
        if (!isAdmin(c.store, groupByKey(c.store, key), c.user())) throw new Fail(403, "user", "not_group_admin");
    }

    /** A group as the user sees it (Group, GroupDto). */
    static JsonObject group(Store store, JsonObject group, JsonObject user) {
        String key = str(group, "key");
        int members = 0;
        for (JsonObject member : store.all("users")) if (isMember(store, group, member)) members++;
        String status = isMember(store, group, user) ? "member"
                : user != null && store.has("join_request", key, Store.id(user)) ? "requested" : "not_member";
        return obj("key", key, "name", str(group, "name"), "description", str(group, "description"), "layout", group.get("layout"),
                "membership_type", str(group, "membership_type"), "posting_permission", str(group, "posting_permission"),
                "hottest_filter_enabled", bool(group, "hottest_filter_enabled"), "members_count", members,
                "user_role", isAdmin(store, group, user) ? "admin" : null, "membership_status", status,
                "image", store.image(str(group, "image")));
    }

    private static JsonArray groups(Call c, Predicate<JsonObject> which) {
        JsonArray groups = new JsonArray();
        for (JsonObject group : c.store.all("groups")) if (which.test(group)) groups.add(group(c.store, group, c.user()));
        return groups;
    }

    /** Public groups take the user in; private ones get a request for their admins to answer. */
    private static Object join(Call c) {
        JsonObject group = groupByKey(c.store, c.path(0));
        JsonObject user = c.user();
        String key = str(group, "key");
        if (isMember(c.store, group, user)) return new JsonObject();
        if ("private".equals(str(group, "membership_type"))) {
            c.store.link("join_request", key, Store.id(user));
            for (String admin : c.store.linked("admin", key)) {
                c.store.notify(Long.parseLong(admin), str(user, "display_name") + " asks to join " + str(group, "name"), null, "/groups/" + key);
            }
        } else {
            c.store.link("member", key, Store.id(user));
        }
        return new JsonObject();
    }

    private static Object answerRequest(Call c, boolean approve) {
        admin(c, c.path(0));
        long userId = c.id(1);
        if (!c.store.has("join_request", c.path(0), userId)) throw new Fail(404, "membership_request", "not_found");
        c.store.unlink("join_request", c.path(0), userId);
        if (approve) {
            c.store.link("member", c.path(0), userId);
            c.store.notify(userId, "You are now a member of " + str(groupByKey(c.store, c.path(0)), "name"), null, "/groups/" + c.path(0));
        }
        return null;
    }

    // ---- posts

    private static JsonObject readablePost(Call c, long id) {
        JsonObject post = c.store.get("posts", id);
        if (!canRead(c.store, groupByKey(c.store, str(post, "wall")), c.user())) throw new Fail(403, "group", "private");
        return post;
    }

    /** One page of a wall, newest first ("hottest": most liked and commented first); reading it marks it read. */
    private static Object wall(Call c) {
        JsonObject group = readable(c, c.path(0));
        JsonObject user = c.user();
        String asset = c.query("asset_type");
        JsonObject page = posts(c, p -> str(group, "key").equals(str(p, "wall")) && (asset == null || asset.equals(str(p, "media_type"))),
                "hottest".equals(c.path(1)));
        if (c.query("page") == null) {
            JsonObject reads = Store.obj(user, "wall_reads");
            if (reads == null) user.add("wall_reads", reads = new JsonObject());
            reads.addProperty(str(group, "key"), System.currentTimeMillis());
        }
        return page;
    }

    private static JsonObject posts(Call c, Predicate<JsonObject> which, boolean hottest) {
        JsonObject user = c.user();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : c.store.all("posts")) {
            if (!bool(post, "deleted") && which.test(post) && canRead(c.store, groupByKey(c.store, str(post, "wall")), user)) chosen.add(post);
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject p) -> Store.time(p, "published_at")).reversed();
        chosen.sort(hottest ? Comparator.comparingInt((JsonObject p) -> -heat(c.store, p)).thenComparing(newest) : newest);
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject post : chosen) views.add(post(c.store, post, user));
        return Store.page(c, "posts", views, 20);
    }

    private static int heat(Store store, JsonObject post) {
        return store.count("like", "posts", Store.id(post)) + comments(store, "posts", Store.id(post), -1, false).size();
    }

    private static Object createPost(Call c) {
        JsonObject user = c.user();
        JsonObject group = groupByKey(c.store, c.text("wall") == null ? "" : c.text("wall"));
        if (!isMember(c.store, group, user) && !c.store.isStaff(user)) throw new Fail(403, "wall", "not_a_member");
        if (!"everyone".equals(str(group, "posting_permission")) && !isAdmin(c.store, group, user)) throw new Fail(403, "wall", "posting_not_allowed");
        JsonObject post = content(c, obj("author_id", Store.id(user), "wall", str(group, "key"), "published_at", Store.now(),
                "subscriber_only", bool(c.body(), "subscriber_only") && c.store.isStaff(user)));
        c.store.add("posts", post);
        String action = "/posts/" + Store.id(post);
        if (bool(c.body(), "notify") && c.store.isStaff(user)) {
            for (JsonObject member : c.store.all("users")) {
                if (member != user && isMember(c.store, group, member)) {
                    c.store.notify(Store.id(member), str(user, "display_name") + " posted on " + str(group, "name"), null, action);
                }
            }
        }
        mentioned(c.store, post, user, "mentioned you in a post", action);
        return obj("post", post(c.store, post, user));
    }

    /**
     * The content and media of a new post or comment: uploaded images and videos at this server's
     * addresses, GIFs by id, a sticker, a link with its preview, mentions; media_type follows them.
     */
    private static JsonObject content(Call c, JsonObject record) {
        JsonObject body = c.body();
        List<String> images = new ArrayList<>();
        for (String url : strings(body, "images")) images.add(c.store.served(url));
        JsonArray videos = new JsonArray();
        for (String url : strings(body, "videos")) videos.add(Store.id(c.store.add("videos", obj("url", c.store.served(url), "user_id", record.get("author_id")))));
        List<String> gifs = strings(body, "gif_ids");
        for (String gif : gifs) Media.gif(c.store, gif);
        if (str(body, "sticker_id") != null) Media.usableSticker(c.store, c.user(), str(body, "sticker_id"));
        String content = str(body, "content");
        boolean empty = (content == null || content.trim().isEmpty()) && images.isEmpty() && videos.size() == 0 && gifs.isEmpty()
                && str(body, "sticker_id") == null && str(body, "external_link_url") == null;
        if (empty) throw new Fail(422, "content", "blank");
        record.addProperty("content", content == null ? "" : content);
        record.add("images", Store.arr(images));
        record.add("videos", videos);
        record.add("gif_ids", Store.arr(gifs));
        record.addProperty("sticker_id", str(body, "sticker_id"));
        record.add("mentions", body.has("mentions") && body.get("mentions").isJsonArray() ? body.get("mentions") : new JsonArray());
        JsonArray links = new JsonArray();
        if (str(body, "external_link_url") != null) links.add(Media.preview(c.store, str(body, "external_link_url")));
        record.add("external_links", links);
        record.addProperty("media_type", !images.isEmpty() ? "image" : videos.size() > 0 ? "video" : !gifs.isEmpty() ? "gif"
                : str(body, "sticker_id") != null ? "sticker" : "text");
        return record;
    }

    private static void mentioned(Store store, JsonObject record, JsonObject author, String what, String action) {
        for (String id : strings(record, "mentions")) {
            if (store.table("users").containsKey(Long.parseLong(id))) {
                store.notify(Long.parseLong(id), str(author, "display_name") + " " + what, null, action);
            }
        }
    }

    private static String publicUrl(Store store, JsonObject post) {
        return store.base + "/posts/" + Store.id(post);
    }

    /** A post as the user sees it (Post, PostDto). */
    static JsonObject post(Store store, JsonObject post, JsonObject viewer) {
        long id = Store.id(post);
        JsonObject view = media(store, post, viewer);
        List<JsonObject> comments = comments(store, "posts", id, -1, true);
        JsonObject highlighted = null;
        for (JsonObject comment : comments) {
            int likes = store.count("like", "comments", Store.id(comment));
            if (likes > 0 && (highlighted == null || likes > store.count("like", "comments", Store.id(highlighted)))) highlighted = comment;
        }
        int shares = 0;
        for (JsonObject link : store.all("share_links")) if (num(link, "post_id") == id) shares++;
        view.addProperty("wall", str(post, "wall"));
        view.add("group", group(store, groupByKey(store, str(post, "wall")), viewer));
        view.addProperty("likes_count", store.count("like", "posts", id));
        view.addProperty("liked", viewer != null && store.has("like", "posts", id, Store.id(viewer)));
        view.addProperty("comments_count", comments.size());
        view.addProperty("share_links_count", shares);
        for (String flag : new String[]{"subscriber_only", "exclusive", "sponsored"}) view.addProperty(flag, bool(post, flag));
        view.add("poll", poll(store, Store.obj(post, "poll"), viewer));
        view.add("action_button", post.has("action_button") ? post.get("action_button") : JsonNull.INSTANCE);
        view.add("links", post.has("links") ? post.get("links") : JsonNull.INSTANCE);
        view.add("highlighted_comment", highlighted == null ? JsonNull.INSTANCE : comment(store, highlighted, viewer));
        view.addProperty("public_url", publicUrl(store, post));
        return view;
    }

    /** What posts and comments share: author, text with its mentions and hashtags, and media. */
    private static JsonObject media(Store store, JsonObject record, JsonObject viewer) {
        String content = str(record, "content");
        JsonArray images = new JsonArray();
        for (String url : strings(record, "images")) images.add(store.image(url));
        JsonArray videos = new JsonArray();
        for (String id : strings(record, "videos")) videos.add(Media.video(store, store.get("videos", Long.parseLong(id))));
        JsonArray gifs = new JsonArray();
        for (String id : strings(record, "gif_ids")) gifs.add(obj("webp", store.image(str(Media.gif(store, id), "webp"))));
        JsonArray mentions = new JsonArray();
        for (String id : strings(record, "mentions")) {
            JsonObject user = store.table("users").get(Long.parseLong(id));
            int at = user == null || content == null ? -1 : content.indexOf("@" + str(user, "display_name"));
            if (at >= 0) mentions.add(obj("user_id", Long.parseLong(id), "indices", Store.arr(java.util.Arrays.asList(at, at + 1 + str(user, "display_name").length()))));
        }
        JsonArray hashtags = new JsonArray();
        Matcher m = HASHTAG.matcher(content == null ? "" : content);
        while (m.find()) hashtags.add(obj("text", m.group(1), "indices", Store.arr(java.util.Arrays.asList(m.start(), m.end()))));
        JsonElement firstImage = images.size() > 0 ? images.get(0) : gifs.size() > 0 ? gifs.get(0).getAsJsonObject().get("webp") : null;
        JsonObject size = firstImage == null ? null : Store.obj(Store.obj(firstImage.getAsJsonObject(), "versions"), "original");
        Float ratio = size != null && num(size, "height") > 0 ? (float) num(size, "width") / num(size, "height") : null;
        return obj("id", Store.id(record), "author", store.person(store.user(num(record, "author_id")), viewer),
                "content", content, "published_at", str(record, "published_at"), "media_type", str(record, "media_type"),
                "images", images, "videos", videos, "gifs", gifs, "mentions", mentions, "hashtags", hashtags,
                "external_links", record.has("external_links") ? record.get("external_links") : new JsonArray(), "aspect_ratio", ratio);
    }

    // ---- polls

    private static JsonElement poll(Store store, JsonObject poll, JsonObject viewer) {
        if (poll == null) return JsonNull.INSTANCE;
        boolean ended = str(poll, "ends_at") != null && Instant.parse(str(poll, "ends_at")).isBefore(Instant.now());
        boolean voted = false;
        for (JsonElement q : poll.getAsJsonArray("questions")) voted |= viewer != null && store.has("vote", Store.id(q.getAsJsonObject()), Store.id(viewer));
        boolean hidden = bool(poll, "results_hidden_until_finished") && !ended || bool(poll, "results_hidden_until_voted") && !voted;
        JsonArray questions = new JsonArray();
        for (JsonElement q : poll.getAsJsonArray("questions")) {
            long id = Store.id(q.getAsJsonObject());
            questions.add(obj("id", id, "content", str(q.getAsJsonObject(), "content"),
                    "voted", viewer != null && store.has("vote", id, Store.id(viewer)), "votes_count", hidden ? 0 : store.count("vote", id)));
        }
        return obj("id", Store.id(poll), "ends_at", poll.get("ends_at"), "results_hidden_until_finished", bool(poll, "results_hidden_until_finished"),
                "results_hidden_until_voted", bool(poll, "results_hidden_until_voted"), "questions", questions);
    }

    /** One vote a poll: voting for an answer takes back the user's vote for another one. */
    private static Object vote(Call c) {
        JsonObject user = c.user();
        long questionId = c.id(0);
        for (JsonObject post : c.store.all("posts")) {
            JsonObject poll = Store.obj(post, "poll");
            if (poll == null || bool(post, "deleted")) continue;
            boolean here = false;
            for (JsonElement q : poll.getAsJsonArray("questions")) here |= Store.id(q.getAsJsonObject()) == questionId;
            if (!here) continue;
            if (str(poll, "ends_at") != null && Instant.parse(str(poll, "ends_at")).isBefore(Instant.now())) throw new Fail(422, "poll", "ended");
            for (JsonElement q : poll.getAsJsonArray("questions")) c.store.unlink("vote", Store.id(q.getAsJsonObject()), Store.id(user));
            c.store.link("vote", questionId, Store.id(user));
            return obj("poll", poll(c.store, poll, user));
        }
        throw new Fail(404, "question", "not_found");
    }

    // ---- likes, comments, reports

    private static void likeable(Call c) {
        if (!KINDS.containsKey(c.path(0))) throw new Fail(404, "path", "not_found");
        c.store.get(c.path(0).equals("files") ? "archive" : c.path(0), c.id(1));
        c.user();
    }

    /** The post or file a comment path names. */
    private static JsonObject target(Call c) {
        if (c.path(0).equals("posts")) return readablePost(c, c.id(1));
        if (c.path(0).equals("files")) return c.store.get("archive", c.id(1));
        throw new Fail(404, "path", "not_found");
    }

    /** The comments on a target: top-level ones (parent 0), the replies to one, or all (-1). */
    private static List<JsonObject> comments(Store store, String target, long targetId, long parent, boolean newestFirst) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.all("comments")) {
            if (!bool(comment, "deleted") && target.equals(str(comment, "target")) && num(comment, "target_id") == targetId
                    && (parent < 0 || num(comment, "reply_to_id") == parent)) found.add(comment);
        }
        Comparator<JsonObject> oldest = Comparator.comparing((JsonObject comment) -> Store.time(comment, "published_at")).thenComparing(Store::id);
        found.sort(newestFirst ? oldest.reversed() : oldest);
        return found;
    }

    private static Object createComment(Call c) {
        JsonObject user = c.user();
        JsonObject target = target(c);
        long parent = 0;
        if (c.query("reply_to_id") != null) {
            JsonObject replied = c.store.get("comments", Long.parseLong(c.query("reply_to_id")));
            if (!c.path(0).equals(str(replied, "target")) || num(replied, "target_id") != c.id(1)) throw new Fail(422, "reply_to_id", "other_post");
            // Threads are one level deep: a reply to a reply joins its thread.
            parent = num(replied, "reply_to_id") != 0 ? num(replied, "reply_to_id") : Store.id(replied);
        }
        JsonObject comment = content(c, obj("target", c.path(0), "target_id", c.id(1), "reply_to_id", parent,
                "author_id", Store.id(user), "published_at", Store.now()));
        c.store.add("comments", comment);
        String action = "/posts/" + c.id(1);
        long author = num(target, "author_id");
        if (c.path(0).equals("posts") && author != Store.id(user) && !c.store.has("post_block", c.id(1), author)) {
            c.store.notify(author, str(user, "display_name") + " commented on your post", null, action);
        }
        mentioned(c.store, comment, user, "mentioned you in a comment", action);
        return obj("comment", comment(c.store, comment, user));
    }

    /** A comment or reply as the user sees it (Comment, CommentDto). */
    static JsonObject comment(Store store, JsonObject comment, JsonObject viewer) {
        long id = Store.id(comment);
        JsonObject view = media(store, comment, viewer);
        view.addProperty("liked", viewer != null && store.has("like", "comments", id, Store.id(viewer)));
        view.addProperty("likes_count", store.count("like", "comments", id));
        view.addProperty("replies_count", num(comment, "reply_to_id") != 0 ? 0
                : comments(store, str(comment, "target"), num(comment, "target_id"), id, false).size());
        view.add("sticker", str(comment, "sticker_id") == null ? JsonNull.INSTANCE : Media.sticker(store, str(comment, "sticker_id")));
        return view;
    }

    private static Object report(Call c, String type, long id) {
        JsonObject report = c.store.add("reports", obj("author_id", Store.id(c.user()), "reportable_type", type,
                "reportable_id", id, "reason", c.text("reason")));
        JsonObject view = report.deepCopy();
        view.remove("created_at");
        return obj("report", view);
    }

    // ---- hashtags and unread counts

    private static List<String> hashtags(String content) {
        List<String> tags = new ArrayList<>();
        Matcher m = HASHTAG.matcher(content == null ? "" : content);
        while (m.find()) tags.add(m.group(1).toLowerCase(Locale.ROOT));
        return tags;
    }

    /** Each hashtag of the posts the user can read: its post count and the newest picture with it. */
    private static Map<String, JsonObject> hashtagCounts(Store store, JsonObject user) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        List<JsonObject> posts = store.all("posts");
        posts.sort(Comparator.comparing((JsonObject p) -> Store.time(p, "published_at")).reversed());
        for (JsonObject post : posts) {
            if (bool(post, "deleted") || !canRead(store, groupByKey(store, str(post, "wall")), user)) continue;
            for (String tag : new java.util.LinkedHashSet<>(hashtags(str(post, "content")))) {
                JsonObject item = counts.computeIfAbsent(tag, t -> obj("text", t, "count", 0, "thumbnail_url", null));
                item.addProperty("count", num(item, "count") + 1);
                if (str(item, "thumbnail_url") == null && !strings(post, "images").isEmpty()) item.addProperty("thumbnail_url", strings(post, "images").get(0));
            }
        }
        return counts;
    }

    /** For each of the user's walls, the posts by others since the user last read it. */
    static JsonObject unreadPosts(Store store, JsonObject user) {
        JsonObject unread = new JsonObject();
        JsonObject reads = Store.obj(user, "wall_reads");
        for (JsonObject group : store.all("groups")) {
            if (!isMember(store, group, user)) continue;
            long since = num(reads, str(group, "key"));
            int n = 0;
            for (JsonObject post : store.all("posts")) {
                if (!bool(post, "deleted") && str(group, "key").equals(str(post, "wall")) && num(post, "author_id") != Store.id(user)
                        && Store.time(post, "published_at").toEpochMilli() > since) n++;
            }
            unread.addProperty(str(group, "key"), n);
        }
        return unread;
    }
}
