package uk.co.valroro.backendstub;

import com.google.gson.JsonObject;

/**
 * A trial that the backend stand-in has as taken and running on a user (trial_taken, and the
 * subscription status active), as the server keeps it; the stand-in has no route that starts one.
 */
public final class Trial {

    public static void start(BackendStub backend, String email) {
        synchronized (backend.store) {
            JsonObject user = backend.store.userByEmail(email);
            user.addProperty("trial_taken", true);
            user.addProperty("subscription_status", "active");
        }
    }
}
