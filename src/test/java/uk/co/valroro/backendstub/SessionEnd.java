package uk.co.valroro.backendstub;

import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * Ends a session on the backend stand-in as the server does when it has run out and its refresh
 * token has been withdrawn: its requests get 403 (expired) and its refresh is refused (401).
 */
public final class SessionEnd {

    public static void expireAndWithdraw(BackendStub backend, String secretId) {
        synchronized (backend.store) {
            JsonObject session = backend.store.session(secretId);
            session.addProperty("expires", Instant.EPOCH.toString());
            session.addProperty("refresh_token", "withdrawn");
        }
    }
}
