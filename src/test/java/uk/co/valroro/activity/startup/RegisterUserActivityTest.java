package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.windowcleanerap.R;

/**
 * The e-mail sign-up and log-in screen, opened as the start opens it (no extras) once the
 * configuration is stored: it starts on the sign-up form (registration is enabled in
 * json_configuration); its "Log in" button switches to the log-in form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest extends StandInTest {

    @Before
    public void start() throws Exception {
        // The configuration StartupActivity stores before it opens this screen.
        StandInSession.storeConfiguration(backend);
    }

    @Test
    public void signingUpCreatesTheAccountAndSignsIn() throws Exception {
        RegisterUserActivity activity = submit(false, "newfan@example.test", "password1");
        Intent next = StandInSession.nextScreen(activity);

        // The account exists on the stand-in: its password logs in.
        assertEquals(200, StandInSession.send(backend, "POST", "/api/v1/sessions", new LoginParams("newfan@example.test", "password1"), null).code());
        assertNotNull(AuthenticationToken.load(activity));
        // A new user has not completed onboarding: the profile completion screen opens.
        assertEquals(UpdateUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theArtistLogsInToTheMainScreen() throws Exception {
        RegisterUserActivity activity = submit(true, "artist@backend-stub.test", "artist-password");
        Intent next = StandInSession.nextScreen(activity);

        assertNotNull(AuthenticationToken.load(activity));
        assertEquals(ArtistMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheError() throws Exception {
        RegisterUserActivity activity = submit(true, "artist@backend-stub.test", "not-the-password");
        EditText email = activity.findViewById(uk.co.valroro.disciple.R.id.reg_email);
        StandInSession.await(() -> email.getError() != null);

        assertEquals(activity.getString(R.string.error_message_login), String.valueOf(email.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(AuthenticationToken.load(activity));
    }

    /** Opens the screen, switches to the log-in form if asked, types the credentials and submits. */
    private RegisterUserActivity submit(boolean logIn, String email, String password) {
        RegisterUserActivity activity = StandInSession.open(RegisterUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterUserActivity.class));
        if (logIn) activity.findViewById(uk.co.valroro.disciple.R.id.sign_up_p_log_in_button).performClick();
        ((EditText) activity.findViewById(uk.co.valroro.disciple.R.id.reg_email)).setText(email);
        ((EditText) activity.findViewById(uk.co.valroro.disciple.R.id.reg_password)).setText(password);
        activity.findViewById(uk.co.valroro.disciple.R.id.sign_up_p_sign_up_button).performClick();
        return activity;
    }
}
