/*
 * Drives the terms-and-policy screen end to end against a started backend. A newly registered user
 * signs in, and the screen opens for both documents with the legal section of the locally loaded
 * configuration. The bottom button is clicked, and the test waits for the screen to finish before
 * reading the account back as that user. The agreed versions stored on the backend are what the
 * test checks, not any view state.
 */
package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.response.AgreedLegal;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.model.Configuration;

/**
 * The legal documents, as a signed-in user sees them when they have changed since the user agreed
 * (BaseActivity opens them with ProfileNavigator.openLegal): agreeing records the new versions.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsPolicyActivityTest extends StandInTest {

    @Test
    public void agreeingRecordsTheAgreementOnTheStandIn() throws Exception {
        // A fan who signed up when no document had a version yet.
        StandInSession.send(backend, "POST", "/api/v1/users", new RegisterRequest("reader@example.test", "password1", 0, 0), null).close();
        // The fan session is kept so the account can be read back afterwards as this user.
        StandInSession fan = StandInSession.fan(backend, "reader@example.test").signIn();
        Configuration configuration = Configuration.load(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsPolicyActivity.class).putExtras(
                TermsPolicyActivity.Companion.getBundle(TermsPolicyActivity.LegalType.both, configuration.getLegal(), false, true));
        TermsPolicyActivity activity = StandInSession.open(TermsPolicyActivity.class, intent);
        activity.findViewById(uk.co.valroro.disciple.R.id.webviewBotomButton).performClick();
        // Account reading starts only once the activity is finishing, which the click leads to.
        StandInSession.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        AgreedLegal agreed = StandInSession.GSON.fromJson(fan.call("GET", "/api/v1/account", null), UserAccountResponse.class)
                .getUser().getAgreedLegal();
        // The user registered with version 0 for each document, so a 1 for both shows the click
        // stored the versions the screen was given.
        assertEquals(1, agreed.getTermsConditionsVersion());
        assertEquals(1, agreed.getPrivacyPolicyVersion());
    }
}
