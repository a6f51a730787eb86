package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.vending.billing.InAppBillingService;

import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.backendstub.Trial;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.windowcleanerap.R;

/**
 * The start of the app: the splash loads the configuration (and, signed in, the startup
 * information) from the backend stand-in on the port disciple_server names, then routes on. Each
 * test prints the texts of the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends StandInTest {

    @Before
    public void bindBilling() {
        // Google Play's billing, as its stand-in: nothing is bought.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService());
    }

    @Test
    public void aSignedOutStartOpensTheWelcomeScreen() throws Exception {
        Activity screen = startApp();
        assertEquals(WelcomeImageActivity.class, screen.getClass());
    }

    @Test
    public void aSignedInStartOpensTheMainScreen() throws Exception {
        // Signed in with the login service the sign-in screen is given, which stores the session token.
        RegisterUserActivity services = new RegisterUserActivity();
        DiscipleApplication.getComponent().inject(services);
        services.getLoginService().getAndCache(new LoginParams("artist@backend-stub.test", "artist-password"));

        Activity screen = startApp();
        assertEquals(ArtistMainActivity.class, screen.getClass());
        // The first screen offers the side menu.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void aFanOnATrialStartsOnThePaywall() throws Exception {
        StandInSession.fan(backend, "trial@example.test").call("PATCH", "/api/v1/account/onboarding", "");
        Trial.start(backend, "trial@example.test");
        // Logged in again (its sign-up is refused, the address is taken) with the account as it is now.
        StandInSession.fan(backend, "trial@example.test").signIn();

        assertEquals(PrePayWallActivity.class, startApp().getClass());
    }

    @Test
    public void aStartByALinkToAPostOpensThatPostOnce() throws Exception {
        StandInSession.artist(backend).signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/posts/12")).setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        Activity splash = Robolectric.buildActivity(StartupActivity.class, link).setup().get();
        // Every screen the splash starts: the first, then any other for five seconds.
        List<Intent> started = new ArrayList<>();
        BooleanSupplier another = () -> {
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(next);
            return started.size() > 1;
        };
        StandInSession.await(() -> another.getAsBoolean() || !started.isEmpty());
        StandInSession.await(another, Duration.ofSeconds(5));
        assertEquals(1, started.size());
        assertEquals(CommentsActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    /** Starts the manifest's launcher activity, lets it route, and opens the screen it starts. */
    private Activity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(StartupActivity.class, splash.getClass());
        StandInSession.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash started no screen", next);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName() + ":");
        collectTexts(screen.findViewById(android.R.id.content), texts);
        System.out.println(texts);
        return screen;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
