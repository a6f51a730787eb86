// Part of the backend stand-in (see BackendStub): accounts and sessions (email, anonymous, Facebook,
// Google, magic links), password reset, the account and its settings, configuration and startup,
// the legal documents' pages and their agreement, and products and purchases. Mail is not sent
// anywhere: it is kept in the "mails" table and written to standard output. The Facebook and
// Google routes check the token against nothing: a Facebook token stands for its user, a Google id
// token's claims (sub, email) are read without checking the signature. Products are owned only
// once a purchase is recorded.
package uk.co.valroro.backendstub;

import static uk.co.valroro.backendstub.Store.bool;
import static uk.co.valroro.backendstub.Store.num;
import static uk.co.valroro.backendstub.Store.obj;
import static uk.co.valroro.backendstub.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import uk.co.valroro.backendstub.BackendStub.Call;
import uk.co.valroro.backendstub.BackendStub.Fail;

final class Accounts {

    /**
     * One generator serves every mail code, and codes are drawn from it so that they cannot be
     * worked out from earlier ones.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each route's path may hold {} placeholders; a handler reads the matched segment with
     * c.path(0), and what the handler returns is the reply, with null standing for a reply without
     * a body.
     */
    static void register(BackendStub s) {
        s.on("GET", "/api/v1/configuration", c -> c.store.configuration.deepCopy());
        s.on("GET", "/api/v1/startup", Accounts::startup);
        // The document is chosen by its name field, which must equal the segment after /legal/
        // exactly, and its title and text are placed into a minimal HTML page as they are stored.
        s.on("GET", "/legal/{}", c -> {
            for (JsonObject document : c.store.all("legal_documents")) {
                if (c.path(0).equals(str(document, "name"))) {
                    String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + str(document, "title") + "</title></head><body><h1>"
                            + str(document, "title") + "</h1><p>" + str(document, "text") + "</p></body></html>";
                    return new BackendStub.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This is reached only when no stored legal document has that name.
            throw new Fail(404, "document", "not_found");
        });

        // An unknown address and a wrong password both end in the same 403, so the reply does not
        // tell which one failed.
        s.on("POST", "/api/v1/sessions", c -> {
            JsonObject user = c.store.userByEmail(c.text("email"));
            if (user == null || !String.valueOf(c.text("password")).equals(str(user, "password"))) throw new Fail(403, "session", "invalid_credentials");
            return c.store.newSession(user);
        });
        // The Facebook token itself is the key: the user whose facebook_uid equals it is signed
        // in, as set when registering or by PATCH /api/v1/account.
        s.on("POST", "/api/v1/sessions/facebook", c -> signIn(c, c.store.userBy("facebook_uid", c.text("facebook_token"))));
        s.on("POST", "/api/v1/sessions/google", c -> signIn(c, google(c)));
        s.on("POST", "/api/v1/sessions/magic_links", Accounts::magicLink);
        // The code comes from the query string, not the body, and code() uses it up, so a link
        // works for one sign-in only.
        s.on("POST", "/api/v1/sessions/magic", c -> {
            JsonObject mail = code(c, c.query("code"), "magic");
            return c.store.newSession(c.store.user(num(mail, "user_id")));
        });
        // All three headers must match one stored session. The old session is ended before the new
        // one is made, so each refresh token can be used once.
        s.on("POST", "/api/v1/sessions/refresh", c -> {
            JsonObject session = c.store.session(c.header("X-Secret-Id"));
            if (session == null || !str(session, "secret").equals(c.header("X-Secret"))
                    || !str(session, "refresh_token").equals(c.header("X-Refresh-Token"))) throw new Fail(401, "session", "invalid");
            c.store.endSession(c.header("X-Secret-Id"));
            return c.store.newSession(c.store.user(num(session, "user_id")));
        });
        // The result of c.user() is not used; the call is made before the session named by
        // X-Secret-Id is ended.
        s.on("DELETE", "/api/v1/sessions/current", c -> {
            c.user();
            c.store.endSession(c.header("X-Secret-Id"));
            return null;
        });

        s.on("POST", "/api/v1/users", c -> {
            String email = c.text("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "email", "invalid");
            // The checks run in this order, so a request with both a taken address and a short
            // password is refused for the address.
            if (c.store.userByEmail(email) != null) throw new Fail(400, "email", "not_available");
            if (c.text("password") == null || c.text("password").length() < 6) throw new Fail(400, "password", "too_short");
            JsonObject user = newUser(c, email.split("@")[0], "user");
            user.addProperty("email", email);
            user.addProperty("password", c.text("password"));
            return obj("user", c.store.account(user));
        });
        s.on("POST", "/api/v1/users/anonymous", c -> {
            if (c.text("password") == null) throw new Fail(400, "password", "blank");
            JsonObject user = newUser(c, "Anonymous", "anonymous");
            // The name is set after the user is added, because the id it uses is only known once
            // the store has the record; id 7 gives "Anonymous 7".
            user.addProperty("display_name", "Anonymous " + Store.id(user));
            user.addProperty("password", c.text("password"));
            return obj("user", c.store.account(user));
        });
        s.on("POST", "/api/v1/users/facebook", c -> {
            String token = c.text("facebook_token");
            if (token == null) throw new Fail(400, "facebook_token", "blank");
            if (c.store.userBy("facebook_uid", token) != null) throw new Fail(400, "facebook_token", "not_available");
            // Without a name in the body, the user is called "Facebook user".
            JsonObject user = newUser(c, c.text("name") == null ? "Facebook user" : c.text("name"), "user");
            user.addProperty("facebook_uid", token);
            return obj("user", c.store.account(user));
        });
        s.on("POST", "/api/v1/users/google", c -> {
            JsonObject claims = claims(c.text("id_token"));
            String email = str(claims, "email");
            // A matching sub or a taken email address both give the same "email" error.
            if (c.store.userBy("google_id", str(claims, "sub")) != null || email != null && c.store.userByEmail(email) != null) {
                throw new Fail(400, "email", "not_available");
            }
            // The display name comes from the name claim, else from the part before the @ of the
            // email claim, else it is "Google user".
            JsonObject user = newUser(c, str(claims, "name") != null ? str(claims, "name") : email != null ? email.split("@")[0] : "Google user", "user");
            user.addProperty("google_id", str(claims, "sub"));
            user.addProperty("email", email);
            // An address taken from the token counts as confirmed at once; without one, email
            // stays null and is unconfirmed.
            user.addProperty("email_confirmed", email != null);
            return obj("user", c.store.account(user));
        });

        s.on("POST", "/api/v1/password_resets", c -> {
            JsonObject user = c.store.userByEmail(c.text("email"));
            // The answer is the same for an unknown address, so that it tells nobody who is registered.
            if (user != null) mail(c.store, user, "password_reset", "Reset your password",
                    "Send your new password to " + c.store.base + "/api/v1/password_resets/{code}");
            return null;
        });
        // The code is used up before the password is checked, so a password shorter than six
        // characters still spends the code and a new reset mail is needed.
        s.on("POST", "/api/v1/password_resets/{}", c -> {
            JsonObject mail = code(c, c.path(0), "password_reset");
            String password = c.text("password");
            if (password == null || password.length() < 6) throw new Fail(400, "password", "too_short");
            c.store.user(num(mail, "user_id")).addProperty("password", password);
            return null;
        });

        s.on("GET", "/api/v1/account", c -> obj("user", c.store.account(c.user())));
        s.on("PATCH", "/api/v1/account", c -> {
            JsonObject user = c.user();
            // Only these four fields are copied, and a field that is missing or null in the body
            // keeps its stored value.
            for (String field : new String[]{"display_name", "latitude", "longitude", "location_accuracy"}) {
                JsonElement value = c.body().get(field);
                if (value != null && !value.isJsonNull()) user.add(field, value);
            }
            // This links the account to a Facebook token, which the Facebook sign-in route then
            // looks up.
            if (c.text("facebook_token") != null) user.addProperty("facebook_uid", c.text("facebook_token"));
            return obj("user", c.store.account(user));
        });
        s.on("PATCH", "/api/v1/account/display_name", c -> {
            JsonObject user = c.user();
            // A missing name becomes "", and surrounding spaces are dropped before any check.
            String name = c.text("display_name") == null ? "" : c.text("display_name").trim();
            // The role check comes before the blank check, so an anonymous user gets
            // "not_available" even when the name is empty.
            if ("anonymous".equals(str(user, "role"))) throw new Fail(422, "user", "not_available");
            if (name.isEmpty()) throw new Fail(422, "display_name", "blank");
            for (JsonObject other : c.store.all("users")) {
                // Names are compared without case, so "Ann" is refused while another user is
                // "ann"; the user's own current name is never counted as taken.
                if (other != user && name.equalsIgnoreCase(str(other, "display_name"))) throw new Fail(422, "display_name", "not_available");
            }
            user.addProperty("display_name", name);
            return obj("user", c.store.account(user));
        });
        s.on("PATCH", "/api/v1/account/email", c -> {
            JsonObject user = c.user();
            String email = c.text("email");
            // This check is looser than at registration: only an @ is required.
            if (email == null || !email.contains("@")) throw new Fail(422, "email", "invalid");
            JsonObject owner = c.store.userByEmail(email);
            if (owner != null && owner != user) throw new Fail(422, "email", "not_available");
            user.addProperty("email", email);
            // A changed address is unconfirmed again. A mail goes out only when the configuration
            // enables confirmation, and the reply reports whether it did.
            user.addProperty("email_confirmed", false);
            boolean confirm = bool(c.store.configuration, "email_confirmation_enabled");
            if (confirm) confirmationMail(c.store, user);
            return obj("email", obj("requires_confirmation", confirm));
        });
        s.on("POST", "/api/v1/account/email_confirmation", c -> {
            confirmationMail(c.store, c.user());
            return null;
        });
        s.on("GET", "/api/v1/email_confirmations/{}", c -> {
            // The code is used up here, so opening the same link a second time gives 404.
            c.store.user(num(code(c, c.path(0), "email_confirmation"), "user_id")).addProperty("email_confirmed", true);
            return null;
        });
        s.on("PATCH", "/api/v1/account/agreed_legal", c -> {
            JsonObject user = c.user();
            // The agreed versions are stored as the body sends them, and an absent or null version
            // keeps the stored one.
            for (String field : new String[]{"privacy_policy_version", "terms_conditions_version"}) {
                JsonElement value = c.body().get(field);
                if (value != null && !value.isJsonNull()) user.add(field, value);
            }
            return null;
        });
        s.on("PATCH", "/api/v1/account/onboarding", c -> {
            JsonObject user = c.user();
            user.addProperty("onboarding_completed", true);
            return obj("user", c.store.account(user));
        });
        s.on("GET", "/api/v1/account/groups", c -> obj("groups", c.store.account(c.user()).get("accessible_groups")));
        s.on("GET", "/api/v1/account/pubnub_publish_key", c -> {
            String role = str(c.user(), "role");
            // Only artists and administrators get the publish key; every other role gets null.
            boolean streams = "artist".equals(role) || "administrator".equals(role);
            return obj("pubnub_publish_key", streams ? c.store.publishKey : null);
        });
        s.on("POST", "/api/v1/account/avatar", c -> {
            JsonObject user = c.user();
            // The image comes as a url in the query, not as an upload, and store.served gives the
            // address that is stored as the avatar.
            if (c.query("url") == null) throw new Fail(400, "url", "blank");
            user.addProperty("avatar", c.store.served(c.query("url")));
            return obj("user", c.store.account(user));
        });
        s.on("GET", "/api/v2/custom_user_fields", c -> obj("custom_user_fields", Store.arr(c.store.all("custom_user_fields"))));
        s.on("PATCH", "/api/v2/account/custom_user_values", Accounts::customValues);
        s.on("GET", "/api/v1/account/mailing_list", c -> {
            JsonObject user = c.user();
            // A user without an address is never reported as subscribed, whatever the opt-out flag
            // holds.
            return obj("mailing_list", obj("email", str(user, "email"), "subscribed", str(user, "email") != null && !bool(user, "mailing_list_opt_out")));
        });
        s.on("GET", "/api/v1/account/notification_blocks", c -> obj("notification_blocks", blocks(c.user())));
        s.on("PATCH", "/api/v1/account/notification_blocks", c -> {
            JsonObject blocks = blocks(c.user());
            JsonObject asked = Store.obj(c.body(), "notification_blocks");
            if (asked != null) {
                for (Map.Entry<String, JsonElement> entry : asked.entrySet()) {
                    // Only names already among the user's flags are changed; unknown names in the
                    // request are ignored, and the reply holds every flag.
                    if (blocks.has(entry.getKey())) blocks.addProperty(entry.getKey(), entry.getValue().getAsBoolean());
                }
            }
            return obj("notification_blocks", blocks);
        });

        s.on("GET", "/api/v1/purser/owned_products", c -> obj("owned_products", owned(c.store, c.user())));
        s.on("GET", "/api/v1/purser/products/{}/android_products", c -> obj("android_products", product(c.store, "name", c.path(0)).get("android_products")));
        s.on("POST", "/api/v1/purchases", Accounts::purchase);
    }

    private static JsonObject startup(Call c) {
        JsonObject user = c.user();
        // Owned product names are wrapped as objects with a product_name field.
        JsonArray owned = new JsonArray();
        for (String name : owned(c.store, user)) owned.add(obj("product_name", name));
        int pending = 0;
        for (JsonObject request : c.store.all("friend_requests")) {
            // A friend request counts only when this user receives it and its state is still
            // "pending".
            if (num(request, "receiver_id") == Store.id(user) && "pending".equals(str(request, "state"))) pending++;
        }
        return obj("user", c.store.account(user), "owned_products", owned,
                "notification_count_data", obj("unread_messages", People.unreadMessages(c.store, user),
                        "pending_friend_requests", pending, "unread_posts_data", Walls.unreadPosts(c.store, user)));
    }

    private static JsonObject newUser(Call c, String displayName, String role) {
        // The legal versions are read from the body, so a sign-up that sends none stores them as
        // null, and every new user starts with subscription_status "none".
        JsonObject user = c.store.add("users", obj("display_name", displayName, "role", role,
                "terms_conditions_version", c.body().get("terms_conditions_version"),
                "privacy_policy_version", c.body().get("privacy_policy_version"), "subscription_status", "none"));
        return user;
    }

    private static JsonObject signIn(Call c, JsonObject user) {
        if (user == null) throw new Fail(404, "user", "not_found");
        return c.store.newSession(user);
    }

    private static JsonObject google(Call c) {
        JsonObject claims = claims(c.text("id_token"));
        JsonObject user = c.store.userBy("google_id", str(claims, "sub"));
        // A token whose sub is unknown still signs in the user whose address equals its email
        // claim; a token with neither a match nor an email gives null, which signIn turns into
        // 404.
        return user != null ? user : str(claims, "email") == null ? null : c.store.userByEmail(str(claims, "email"));
    }

    /** A Google id token's claims (a JWT's middle part); a token that is no JWT stands for itself. */
    private static JsonObject claims(String idToken) {
        if (idToken == null) throw new Fail(400, "id_token", "blank");
        // A JWT has three dot-separated parts, and the claims are in the middle one,
        // base64url-encoded JSON.
        String[] parts = idToken.split("\\.");
        try {
            if (parts.length == 3) {
                // A bad encoding, text that is not JSON, or JSON that is not an object all throw a
                // RuntimeException and fall through to the line below.
                return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (RuntimeException notAJwt) {
            // taken as it is
        }
        // Any other token becomes its own sub, so "abc" gives {"sub":"abc"} and no email.
        return obj("sub", idToken);
    }

    private static Object magicLink(Call c) {
        JsonObject user = c.store.userByEmail(c.query("email"));
        if (user == null) throw new Fail(404, "email", "not_found");
        // Both {code} marks in the text are filled with the same code, and the reply is a mailto
        // link to the user's address, not the code.
        mail(c.store, user, "magic", "Your sign-in link", "Open " + c.store.base + "/magic#{code} or enter the code {code}");
        return BackendStub.string("mailto:" + str(user, "email"));
    }

    private static void confirmationMail(Store store, JsonObject user) {
        mail(store, user, "email_confirmation", "Confirm your address",
                "Open " + store.base + "/api/v1/email_confirmations/{code}");
    }

    /** "Sends" a mail with a fresh one-time code: kept in the mails table and printed. */
    private static void mail(Store store, JsonObject user, String kind, String subject, String text) {
        // The code always has six digits, from 100000 to 999999.
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject mail = store.add("mails", obj("kind", kind, "user_id", Store.id(user), "to", str(user, "email"),
                "subject", subject, "text", text.replace("{code}", code), "code", code, "used", false));
        System.out.println("Mail to " + str(mail, "to") + ": " + subject + ": " + str(mail, "text"));
    }

    /** The unused mail of that kind with that code; it is used up now. */
    private static JsonObject code(Call c, String code, String kind) {
        for (JsonObject mail : c.store.all("mails")) {
            // The first unused mail of the right kind whose code matches is taken. A null code
            // never matches, because the stored code is what equals is called on.
            if (kind.equals(str(mail, "kind")) && str(mail, "code").equals(code) && !bool(mail, "used")) {
                // The mail is marked used before it is returned, which is what makes each code
                // single-use.
                mail.addProperty("used", true);
                return mail;
            }
        }
        throw new Fail(404, "code", "invalid");
    }

    private static Object customValues(Call c) {
        JsonObject user = c.user();
        JsonObject values = Store.obj(c.body(), "values");
        if (values == null) throw new Fail(400, "values", "blank");
        JsonObject kept = Store.obj(user, "custom_user_values");
        // Changed on a copy, kept once all are checked: a refused update changes nothing.
        JsonObject changed = kept == null ? new JsonObject() : kept.deepCopy();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            JsonObject field;
            try {
                // The keys of values are field ids written as numbers: "12" names field 12, while
                // "abc" is refused as unknown_field.
                field = c.store.get("custom_user_fields", Long.parseLong(entry.getKey()));
            } catch (NumberFormatException e) {
                throw new Fail(422, entry.getKey(), "unknown_field");
            }
            // A JSON null clears the value, stored as the empty string.
            String value = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString();
            // A mandatory field can never be cleared, but a field that is not sent keeps its old
            // value.
            if (value.isEmpty() && bool(field, "mandatory")) throw new Fail(422, entry.getKey(), "blank");
            if ("multiple_choice".equals(str(field, "value_type")) && !value.isEmpty()) {
                boolean known = false;
                // The app sends the chosen name (the choice's label).
                for (JsonElement choice : field.getAsJsonArray("choices")) known |= value.equals(str(choice.getAsJsonObject(), "label"));
                if (!known) throw new Fail(422, entry.getKey(), "not_a_choice");
            }
            changed.addProperty(entry.getKey(), value);
        }
        // The copy replaces the stored values only here, after every entry has passed; any Fail
        // thrown above leaves the user unchanged.
        user.add("custom_user_values", changed);
        return null;
    }

    private static JsonObject blocks(JsonObject user) {
        // Flags are made on first use, all seven false, and stored on the user, so later changes
        // to the returned object last.
        JsonObject blocks = Store.obj(user, "notification_blocks");
        if (blocks == null) {
            blocks = new JsonObject();
            for (String name : new String[]{"new_artist_post_blocked", "livestream_start_blocked", "new_message_in_conversation_blocked",
                    "new_friendship_request_blocked", "new_comment_in_user_post_blocked", "new_friend_comment_in_user_post_blocked",
                    "new_mention_blocked"}) blocks.addProperty(name, false);
            user.add("notification_blocks", blocks);
        }
        return blocks;
    }

    // ---- products and purchases

    /** The products the user has bought: only those of recorded purchases. */
    static List<String> owned(Store store, JsonObject user) {
        List<String> names = new ArrayList<>();
        for (JsonObject purchase : store.all("purchases")) {
            // Names are listed once each, in the order of their first purchase, however often a
            // product was bought.
            if (num(purchase, "user_id") == Store.id(user) && !names.contains(str(purchase, "product_name"))) names.add(str(purchase, "product_name"));
        }
        return names;
    }

    private static JsonObject product(Store store, String field, String value) {
        for (JsonObject product : store.all("products")) {
            // With field "name" the product's name must match; with any other field the value must
            // be one of its android_products product ids.
            if ("name".equals(field) ? value.equals(str(product, "name")) : androidIds(product).contains(value)) return product;
        }
        throw new Fail(404, "product", "not_found");
    }

    private static List<String> androidIds(JsonObject product) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : product.getAsJsonArray("android_products")) ids.add(str(id.getAsJsonObject(), "product_id"));
        return ids;
    }

    /** Records what the store reported; a subscription product makes the user a subscriber. */
    private static Object purchase(Call c) {
        JsonObject user = c.user();
        // All three fields must be present; only the first missing one is reported.
        for (String field : new String[]{"package_name", "product_id", "purchase_token"}) {
            if (c.text(field) == null) throw new Fail(400, field, "blank");
        }
        // The product is found by the store's product id, and an unknown id gives 404 before
        // anything is recorded.
        JsonObject product = product(c.store, "android", c.text("product_id"));
        for (JsonObject purchase : c.store.all("purchases")) {
            // A purchase token already recorded ends the call without change, so reporting the
            // same purchase twice adds only one record.
            if (c.text("purchase_token").equals(str(purchase, "purchase_token"))) return null;
        }
        c.store.add("purchases", obj("user_id", Store.id(user), "product_name", str(product, "name"), "product_id", c.text("product_id"),
                "type", c.text("type"), "package_name", c.text("package_name"), "purchase_token", c.text("purchase_token")));
        // Either a type of "subs" or a product flagged as a subscription makes the status
        // "active"; nothing here sets it back.
        if ("subs".equals(c.text("type")) || bool(product, "subscription")) user.addProperty("subscription_status", "active");
        return null;
    }
}
