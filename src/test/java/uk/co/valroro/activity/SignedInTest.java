package uk.co.valroro.activity;

import com.google.gson.Gson;

import java.io.IOException;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.model.User;

/**
 * The screens' tests run signed in against the backend stand-in, on the port disciple_server names.
 */
abstract class SignedInTest extends StandInTest {

    static final Gson GSON = StandInSession.GSON;
    /** The signed-in user, as the log-in screen leaves the app. */
    StandInSession session;

    User signInAsArtist() throws IOException {
        session = StandInSession.artist(backend).signIn();
        return session.user;
    }

    User signUp(String email) throws IOException {
        session = StandInSession.fan(backend, email).signIn();
        return session.user;
    }

    /** A request as the signed-in user; the response body. */
    String call(String verb, String path, Object body) throws IOException {
        return session.call(verb, path, body);
    }
}
