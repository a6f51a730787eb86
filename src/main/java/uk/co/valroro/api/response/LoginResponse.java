package uk.co.valroro.api.response;

import uk.co.valroro.model.AuthenticationToken;

/**
 * A new session: the token that signs every later request.
 */
public class LoginResponse {
    private AuthenticationToken authenticationToken;

    public AuthenticationToken getAuthenticationToken() {
        return authenticationToken;
    }
}
