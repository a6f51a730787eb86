package uk.co.valroro.api.response;

import uk.co.valroro.model.User;

/**
 * The account just registered. Signing in is a separate call.
 */
public class RegisterResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
