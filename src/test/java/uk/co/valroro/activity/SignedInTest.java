package uk.co.valroro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.helpers.UserHelperImpl;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;

/**
 * The screens' tests run signed in against the backend stand-in, on the port disciple_server names.
 */
abstract class SignedInTest {

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    BackendStub backend;
    AuthenticationToken token;

    @Before
    public void startBackend() throws Exception {
        backend = StandInSession.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in as the app does and stores the token, the user and the configuration where the app reads them. */
    User signIn(String email, String password) throws IOException {
        token = GSON.fromJson(call("POST", "/api/v1/sessions", new LoginParams(email, password), null), LoginResponse.class).getAuthenticationToken();
        token.save(RuntimeEnvironment.getApplication());
        User user = GSON.fromJson(call("GET", "/api/v1/account", null, token), UserAccountResponse.class).getUser();
        new UserHelperImpl(RuntimeEnvironment.getApplication()).saveUser(user);
        // The configuration StartupActivity fetches and stores before any other screen opens.
        GSON.fromJson(call("GET", "/api/v1/configuration", null, token), Configuration.class).save(RuntimeEnvironment.getApplication());
        return user;
    }

    User signInAsArtist() throws IOException {
        return signIn("artist@backend-stub.test", "artist-password");
    }

    User signUp(String email) throws IOException {
        call("POST", "/api/v1/users", new RegisterRequest(email, "password1", 1, 1), null);
        return signIn(email, "password1");
    }

    String call(String verb, String path, Object body, AuthenticationToken as) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .method(verb, body == null ? null : RequestBody.create(MediaType.parse("application/json"), GSON.toJson(body)));
        if (as != null) request.header("X-Secret-Id", as.getSecretId()).header("X-Secret", as.getSecret());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Lets the main looper run the app's callbacks until the condition holds (at most 5 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
