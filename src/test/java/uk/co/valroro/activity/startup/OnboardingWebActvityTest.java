/*
 * Builds an onboarding page description from JSON with the shared Gson, opens the onboarding
 * activity with it, and checks that the web view was asked to load that page's webview_url.
 */
package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.navmenu.OnboardingWebview;

/**
 * An onboarding page of the configuration, opened as ProfileNavigator.openOnboardingWebview opens
 * it for a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingWebActvityTest extends StandInTest {

    @Test
    public void thePageLoadsItsAddress() {
        // Built from backend.url(), so the expected value matches exactly the address the JSON
        // carries.
        String address = backend.url() + "/legal/terms";
        // Only webview_url is asserted; the title, button text and colour just fill out the page
        // description.
        OnboardingWebview page = StandInSession.GSON.fromJson("{\"webview_url\": \"" + address + "\", \"title_text\": \"Welcome\", \"button_text\": \"Next\", \"bg_colour\": \"#202040\"}", OnboardingWebview.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingWebActvity.class)
                .putExtras(OnboardingWebActvity.Companion.getBundle(page, 0, true));
        OnboardingWebActvity activity = StandInSession.open(OnboardingWebActvity.class, intent);

        // Robolectric's WebView shadow records the last URL handed to it, so the check needs no
        // real page load. The view id comes from the disciple R class, not the windowcleanerap
        // one.
        assertEquals(address, shadowOf((WebView) activity.findViewById(uk.co.valroro.disciple.R.id.webview)).getLastLoadedUrl());
    }
}
