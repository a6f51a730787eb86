package uk.co.valroro.domain;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.plugins.RxJavaPlugins;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.helpers.UserHelperImpl;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;

/**
 * A user of the backend stand-in on port 8080 (where disciple_server points the app): signed up
 * and logged in over HTTP, and, once signIn runs, the app's signed-in user, as the log-in screen
 * leaves it (session token, user and configuration saved).
 */
public final class StandInSession {

    public static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final BackendStub backend;
    public final AuthenticationToken token;
    public final User user;

    private StandInSession(BackendStub backend, String email, String password) throws IOException {
        this.backend = backend;
        token = GSON.fromJson(call("POST", "/api/v1/sessions", new LoginParams(email, password)), LoginResponse.class).getAuthenticationToken();
        user = GSON.fromJson(call("GET", "/api/v1/account", null), UserAccountResponse.class).getUser();
    }

    /** The stand-in on port 8080; while another run holds the port, it waits for it (two minutes at most). */
    public static BackendStub startBackend() throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return BackendStub.start(8080);
            } catch (java.net.BindException busy) {
                if (i == 240) throw busy;
                Thread.sleep(500);
            }
        }
    }

    /** The seeded artist. */
    public static StandInSession artist(BackendStub backend) throws IOException {
        return new StandInSession(backend, "artist@backend-stub.test", "artist-password");
    }

    /** A new fan, signed up with the app's registration request. */
    public static StandInSession fan(BackendStub backend, String email) throws IOException {
        send(backend, "POST", "/api/v1/users", new RegisterRequest(email, "password1", 1, 1), null).close();
        return new StandInSession(backend, email, "password1");
    }

    /** Makes this user the app's signed-in user, with the configuration the start fetched. */
    public StandInSession signIn() throws IOException {
        token.save(RuntimeEnvironment.getApplication());
        new UserHelperImpl(RuntimeEnvironment.getApplication()).saveUser(user);
        storeConfiguration(backend);
        return this;
    }

    /** Fetches the configuration and stores it where the app reads it, as StartupActivity does first. */
    public static Configuration storeConfiguration(BackendStub backend) throws IOException {
        try (Response response = send(backend, "GET", "/api/v1/configuration", null, null)) {
            Configuration configuration = GSON.fromJson(response.body().string(), Configuration.class);
            configuration.save(RuntimeEnvironment.getApplication());
            return configuration;
        }
    }

    /** A request as this user; the response body. */
    public String call(String verb, String path, Object body) throws IOException {
        try (Response response = send(backend, verb, path, body, token)) {
            return response.body().string();
        }
    }

    /** A request to the stand-in with a JSON body (or none), as the holder of the token (or signed out). */
    public static Response send(BackendStub backend, String verb, String path, Object body, AuthenticationToken as) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .method(verb, body == null ? null : RequestBody.create(MediaType.parse("application/json"), GSON.toJson(body)));
        if (as != null) request.header("X-Secret-Id", as.getSecretId()).header("X-Secret", as.getSecret());
        return new OkHttpClient().newCall(request.build()).execute();
    }

    /**
     * Opens a screen as on a device, where the network answers after the screen has resumed: the
     * app's background work (the io schedulers of RxJava 1 and 2) waits until the screen is set
     * up, so the screens that request in onCreate and subscribe in onResume get their answers.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        List<Runnable> held = new ArrayList<>();
        AtomicBoolean settingUp = new AtomicBoolean(true);
        Executor network = work -> {
            synchronized (held) {
                if (settingUp.get()) {
                    held.add(work);
                    return;
                }
            }
            new Thread(work).start();
        };
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(network));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(network));
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
            synchronized (held) {
                settingUp.set(false);
            }
            held.forEach(network::execute);
        }
    }

    /**
     * How long a test waits at most for what it needs (an answer, a screen, a row): the wait ends as
     * soon as that is there, so this bound is only met where a job is broken, on any machine.
     */
    public static final Duration PATIENCE = Duration.ofMinutes(2);

    /** The next screen the activity starts, once it has started one. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Runs the main looper until the condition holds (PATIENCE at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, PATIENCE);
    }

    /**
     * Runs the main looper until the condition holds or the time is up: a fixed time only for what
     * must not happen (a condition that should stay false).
     */
    public static void await(BooleanSupplier condition, Duration atMost) throws InterruptedException {
        long end = System.nanoTime() + atMost.toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
