// Part of the backend stand-in (see BackendStub): users and people search, friends, followers and
// followings, friend requests (send, accept, ignore, cancel), following and ignoring users,
// conversations and their messages, and the notification centre's activities.
package uk.co.valroro.backendstub;

import static uk.co.valroro.backendstub.Store.num;
import static uk.co.valroro.backendstub.Store.obj;
import static uk.co.valroro.backendstub.Store.str;
import static uk.co.valroro.backendstub.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;

final class People {

    static void register(BackendStub s) {
        s.on("GET", "/api/v1/users/search", c -> {
            JsonObject me = c.user();
            String name = c.query("name") == null ? "" : c.query("name").toLowerCase(Locale.ROOT);
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject user : c.store.all("users")) {
                if (user != me && !c.store.has("ignore", Store.id(user), Store.id(me))
                        && String.valueOf(str(user, "display_name")).toLowerCase(Locale.ROOT).contains(name)) found.add(c.store.person(user, me));
            }
            return Store.page(c, "users", found, 25);
        });
        s.on("GET", "/api/v1/users/{}", c -> c.store.person(c.store.user(c.id(0)), c.user()));
        s.on("GET", "/api/v1/accounts/{}", c -> obj("user", c.store.person(c.store.user(c.id(0)), c.user())));
        s.on("POST", "/api/v1/users/{}/follow", c -> {
            JsonObject user = c.store.user(c.id(0));
            JsonObject me = c.user();
            if (user == me || !c.store.isStaff(user)) throw new Fail(422, "user", "not_followable");
            c.store.link("follow", Store.id(me), Store.id(user));
            return null;
        });
        s.on("DELETE", "/api/v1/users/{}/follow", c -> {
            c.store.unlink("follow", Store.id(c.user()), Store.id(c.store.user(c.id(0))));
            return null;
        });
        s.on("POST", "/api/v1/users/{}/ignore", c -> {
            long me = Store.id(c.user());
            long other = Store.id(c.store.user(c.id(0)));
            if (me == other) throw new Fail(422, "user", "cannot_ignore_itself");
            c.store.link("ignore", me, other);
            c.store.unlink("friend", me, other);
            c.store.unlink("friend", other, me);
            for (JsonObject request : c.store.all("friend_requests")) {
                if ("pending".equals(str(request, "state")) && (between(request, me, other) || between(request, other, me))) request.addProperty("state", "cancelled");
            }
            return null;
        });

        s.on("GET", "/api/v1/friends", c -> {
            JsonObject me = c.user();
            List<JsonElement> friends = new ArrayList<>();
            for (JsonObject friend : users(c.store, c.store.linked("friend", Store.id(me)))) friends.add(obj("friend", c.store.person(friend, me)));
            return Store.page(c, "friendships", friends, 25);
        });
        s.on("DELETE", "/api/v1/friends/{}", c -> {
            long me = Store.id(c.user());
            if (!c.store.has("friend", me, c.id(0))) throw new Fail(404, "friendship", "not_found");
            c.store.unlink("friend", me, c.id(0));
            c.store.unlink("friend", c.id(0), me);
            return null;
        });
        s.on("GET", "/api/v2/users/{}/friends", c -> people(c, c.store.linked("friend", Store.id(c.store.user(c.id(0))))));
        s.on("GET", "/api/v2/users/{}/followed_users", c -> people(c, c.store.linked("follow", Store.id(c.store.user(c.id(0))))));
        s.on("GET", "/api/v2/users/{}/following_users", c -> {
            List<String> followers = new ArrayList<>();
            for (JsonObject user : c.store.all("users")) if (c.store.has("follow", Store.id(user), c.id(0))) followers.add(String.valueOf(Store.id(user)));
            return people(c, followers);
        });

        s.on("GET", "/api/v1/friend_requests", c -> {
            JsonObject me = c.user();
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject request : c.store.all("friend_requests")) {
                if ("pending".equals(str(request, "state")) && num(request, "receiver_id") == Store.id(me)) pending.add(request);
            }
            // Those sent to the user, newest first.
            pending.sort(Comparator.comparing((JsonObject r) -> -Store.id(r)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject request : pending) views.add(request(c.store, request, me));
            return Store.page(c, "friend_requests", views, 25);
        });
        s.on("POST", "/api/v1/friend_requests", People::sendRequest);
        s.on("DELETE", "/api/v1/friend_requests/{}", c -> {
            JsonObject request = c.store.pendingRequest(Store.id(c.user()), c.id(0));
            if (request == null) throw new Fail(404, "friend_request", "not_found");
            request.addProperty("state", "cancelled");
            return null;
        });
        s.on("POST", "/api/v1/friend_requests/{}/accept", c -> {
            JsonObject me = c.user();
            JsonObject request = c.store.pendingRequest(c.id(0), Store.id(me));
            if (request == null) throw new Fail(404, "friend_request", "not_found");
            request.addProperty("state", "accepted");
            c.store.link("friend", Store.id(me), c.id(0));
            c.store.link("friend", c.id(0), Store.id(me));
            c.store.notify(c.id(0), str(me, "display_name") + " accepted your friend request", str(me, "avatar"), "/users/" + Store.id(me));
            return null;
        });
        s.on("POST", "/api/v1/friend_requests/{}/ignore", c -> {
            JsonObject request = c.store.pendingRequest(c.id(0), Store.id(c.user()));
            if (request == null) throw new Fail(404, "friend_request", "not_found");
            request.addProperty("state", "ignored");
            return null;
        });

        s.on("GET", "/api/v1/conversations", c -> {
            JsonObject me = c.user();
            List<JsonObject> mine = new ArrayList<>();
            // Only those with a message: each listed conversation is read with its last message.
            for (JsonObject conversation : c.store.all("conversations")) if (isIn(conversation, me) && !messages(c.store, Store.id(conversation)).isEmpty()) mine.add(conversation);
            mine.sort(Comparator.comparing((JsonObject conv) -> -lastActivity(c.store, conv)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject conversation : mine) views.add(conversation(c.store, conversation, me));
            return Store.page(c, "conversations", views, 20);
        });
        s.on("GET", "/api/v1/conversations/{}", c -> conversation(c.store, mine(c, c.id(0)), c.user()));
        s.on("POST", "/api/v1/conversations", People::createConversation);
        s.on("DELETE", "/api/v1/conversations/{}/participation", c -> {
            JsonObject conversation = mine(c, c.id(0));
            if (!leavable(conversation)) throw new Fail(422, "conversation", "not_leavable");
            conversation.getAsJsonArray("left_ids").add(Store.id(c.user()));
            return null;
        });
        s.on("GET", "/api/v1/conversations/{}/messages", c -> {
            JsonObject conversation = mine(c, c.id(0));
            List<JsonElement> views = new ArrayList<>();
            List<JsonObject> messages = messages(c.store, Store.id(conversation));
            for (int i = messages.size() - 1; i >= 0; i--) views.add(message(c.store, messages.get(i), c.user()));
            return Store.page(c, "messages", views, 30);
        });
        s.on("POST", "/api/v1/conversations/{}/messages", c -> {
            JsonObject me = c.user();
            JsonObject conversation = mine(c, c.id(0));
            String content = c.text("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(422, "content", "blank");
            JsonObject message = c.store.add("messages", obj("conversation_id", Store.id(conversation), "author_id", Store.id(me),
                    "content", content, "sent_at", Store.now()));
            Store.obj(conversation, "last_read").addProperty(String.valueOf(Store.id(me)), Store.id(message));
            for (String member : strings(conversation, "member_ids")) {
                if (Long.parseLong(member) != Store.id(me) && !strings(conversation, "left_ids").contains(member)) {
                    c.store.notify(Long.parseLong(member), str(me, "display_name") + ": " + content, str(me, "avatar"), "/messages");
                }
            }
            return obj("message", message(c.store, message, me));
        });
        s.on("POST", "/api/v1/messages/{}/read", c -> {
            JsonObject message = c.store.get("messages", c.id(0));
            JsonObject conversation = mine(c, num(message, "conversation_id"));
            JsonObject reads = Store.obj(conversation, "last_read");
            String me = String.valueOf(Store.id(c.user()));
            reads.addProperty(me, Math.max(num(reads, me), Store.id(message)));
            return null;
        });

        s.on("GET", "/api/v1/activities", c -> {
            JsonArray activities = new JsonArray();
            for (JsonObject activity : activities(c.store, c.user())) activities.add(activity);
            return obj("activities", activities);
        });
        s.on("GET", "/api/v1/activities/total_count", c -> {
            int unseen = 0;
            for (JsonObject activity : activities(c.store, c.user())) if (!Store.bool(activity, "seen")) unseen++;
            return obj("total_count", unseen);
        });
        s.on("POST", "/api/v1/activities/seen", c -> {
            for (JsonObject activity : activities(c.store, c.user())) activity.addProperty("seen", true);
            return null;
        });
        s.on("POST", "/api/v1/activities/{}/seen", c -> {
            JsonObject activity = c.store.get("activities", c.id(0));
            if (num(activity, "user_id") != Store.id(c.user())) throw new Fail(404, "activity", "not_found");
            activity.addProperty("seen", true);
            return null;
        });
    }

    // ---- friends and requests

    private static List<JsonObject> users(Store store, List<String> ids) {
        List<JsonObject> users = new ArrayList<>();
        for (String id : ids) users.add(store.user(Long.parseLong(id)));
        users.sort(Comparator.comparing(u -> String.valueOf(str(u, "display_name")).toLowerCase(Locale.ROOT)));
        return users;
    }

    private static JsonObject people(Call c, List<String> ids) {
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject user : users(c.store, ids)) views.add(c.store.person(user, c.user()));
        return Store.page(c, "friends", views, 25);
    }

    private static boolean between(JsonObject request, long sender, long receiver) {
        return num(request, "sender_id") == sender && num(request, "receiver_id") == receiver;
    }

    /** A friend request as one of its sides sees it: its state is the relationship it makes. */
    private static JsonObject request(Store store, JsonObject request, JsonObject viewer) {
        long other = num(request, "sender_id") == Store.id(viewer) ? num(request, "receiver_id") : num(request, "sender_id");
        return obj("id", Store.id(request), "state", store.relationship(viewer, other),
                "sender", store.person(store.user(num(request, "sender_id")), viewer),
                "receiver", store.person(store.user(num(request, "receiver_id")), viewer));
    }

    private static Object sendRequest(Call c) {
        JsonObject me = c.user();
        long receiverId = num(c.body(), "receiver_id");
        JsonObject receiver = c.store.table("users").get(receiverId);
        if (receiver == null) throw new Fail(404, "receiver", "not_found");
        if (receiverId == Store.id(me)) throw new Fail(422, "sender", "cannot_send_to_itself");
        if ("anonymous".equals(str(me, "role"))) throw new Fail(422, "user", "cannot_be_anonymous");
        boolean ignored = c.store.has("ignore", receiverId, Store.id(me));
        for (JsonObject request : c.store.all("friend_requests")) ignored |= between(request, Store.id(me), receiverId) && "ignored".equals(str(request, "state"));
        if (ignored) throw new Fail(422, "friend_request", "ignored");
        if (!c.store.person(receiver, me).get("accepts_friend_requests").getAsBoolean()) throw new Fail(422, "friend_request", "disabled");
        if (!"no_relation".equals(c.store.relationship(me, receiverId))) throw new Fail(422, "friend_request", "already_exists");
        JsonObject request = c.store.add("friend_requests", obj("sender_id", Store.id(me), "receiver_id", receiverId, "state", "pending"));
        c.store.notify(receiverId, str(me, "display_name") + " sent you a friend request", str(me, "avatar"), "/friends/requests");
        return obj("friend_request", request(c.store, request, me));
    }

    // ---- conversations

    private static boolean isIn(JsonObject conversation, JsonObject user) {
        String id = String.valueOf(Store.id(user));
        return strings(conversation, "member_ids").contains(id) && !strings(conversation, "left_ids").contains(id);
    }

    private static JsonObject mine(Call c, long id) {
        JsonObject conversation = c.store.get("conversations", id);
        if (!isIn(conversation, c.user())) throw new Fail(404, "conversation", "not_found");
        return conversation;
    }

    private static boolean leavable(JsonObject conversation) {
        return strings(conversation, "member_ids").size() > 2;
    }

    private static List<JsonObject> messages(Store store, long conversationId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.all("messages")) if (num(message, "conversation_id") == conversationId) messages.add(message);
        return messages;
    }

    private static long lastActivity(Store store, JsonObject conversation) {
        List<JsonObject> messages = messages(store, Store.id(conversation));
        return messages.isEmpty() ? Store.id(conversation) : Store.id(messages.get(messages.size() - 1));
    }

    /** Opens a conversation with the recipients, or gives back the one these people already have. */
    private static Object createConversation(Call c) {
        JsonObject me = c.user();
        Set<String> members = new HashSet<>(strings(c.body(), "recipient_ids"));
        if (members.isEmpty()) throw new Fail(422, "recipient_ids", "blank");
        for (String id : members) {
            if (c.store.has("ignore", Long.parseLong(id), Store.id(me))) throw new Fail(422, "recipient_ids", "ignored");
            c.store.user(Long.parseLong(id));
        }
        members.add(String.valueOf(Store.id(me)));
        for (JsonObject conversation : c.store.all("conversations")) {
            if (new HashSet<>(strings(conversation, "member_ids")).equals(members) && isIn(conversation, me)) {
                return conversation(c.store, conversation, me);
            }
        }
        JsonArray ids = new JsonArray();
        for (String id : members) ids.add(Long.parseLong(id));
        JsonObject conversation = c.store.add("conversations", obj("member_ids", ids, "left_ids", new JsonArray(), "last_read", new JsonObject()));
        return conversation(c.store, conversation, me);
    }

    private static JsonObject conversation(Store store, JsonObject conversation, JsonObject viewer) {
        JsonArray memberships = new JsonArray();
        JsonObject reads = Store.obj(conversation, "last_read");
        for (String id : strings(conversation, "member_ids")) {
            if (strings(conversation, "left_ids").contains(id)) continue;
            memberships.add(obj("user", store.person(store.user(Long.parseLong(id)), viewer),
                    "last_read_message_id", reads.has(id) ? num(reads, id) : null));
        }
        List<JsonObject> messages = messages(store, Store.id(conversation));
        return obj("id", Store.id(conversation), "memberships", memberships, "leavable", leavable(conversation),
                "last_message", messages.isEmpty() ? JsonNull.INSTANCE : message(store, messages.get(messages.size() - 1), viewer));
    }

    private static JsonObject message(Store store, JsonObject message, JsonObject viewer) {
        return obj("id", Store.id(message), "content", str(message, "content"), "sent_at", str(message, "sent_at"),
                "author", store.person(store.user(num(message, "author_id")), viewer));
    }

    /** The messages by others that the user has not read yet. */
    static int unreadMessages(Store store, JsonObject user) {
        int unread = 0;
        for (JsonObject conversation : store.all("conversations")) {
            if (!isIn(conversation, user)) continue;
            long read = num(Store.obj(conversation, "last_read"), String.valueOf(Store.id(user)));
            for (JsonObject message : messages(store, Store.id(conversation))) {
                if (num(message, "author_id") != Store.id(user) && Store.id(message) > read) unread++;
            }
        }
        return unread;
    }

    private static List<JsonObject> activities(Store store, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject activity : store.all("activities")) if (num(activity, "user_id") == Store.id(user)) mine.add(0, activity);
        return mine;
    }
}
