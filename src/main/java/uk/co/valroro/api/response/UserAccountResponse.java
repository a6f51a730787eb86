package uk.co.valroro.api.response;

import uk.co.valroro.model.User;

/**
 * The signed-in user's account, as it stands after the call.
 */
public class UserAccountResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
