package uk.co.valroro.backendstub;

/**
 * An address that the backend stand-in has as confirmed, as the link in its confirmation mail
 * leaves it.
 */
public final class EmailConfirmed {

    public static void set(BackendStub backend, String email) {
        synchronized (backend.store) {
            backend.store.userByEmail(email).addProperty("email_confirmed", true);
        }
    }
}
