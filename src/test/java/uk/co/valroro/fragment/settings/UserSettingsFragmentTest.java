/*
 * Drives the user settings screen as a signed-in fan. Before each test a session is signed in
 * against the inherited backend. The test then builds UserSettingsActivity and waits for its
 * fragment in the container. It checks that the display-name preference shows the session user's
 * name as its summary, and that clicking that preference brings up the change-name dialog.
 */
package uk.co.valroro.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.activity.UserSettingsActivity;
import uk.co.valroro.dialog.ChangeNameDialogFragment;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The settings screen of a signed-in fan of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsFragmentTest extends StandInTest {

    /**
     * Signed in anew before each test; its user holds the name that the preference summary is
     * compared against.
     */
    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "settings@example.test").signIn();
    }

    @Test
    public void theNameEntryShowsTheNameAndOpensTheNameDialog() throws Exception {
        UserSettingsActivity activity = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // The fragment may not be in R.id.container yet when setup returns, so the test waits for
        // it. The cast below relies on it being a UserSettingsFragment.
        StandInSession.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        UserSettingsFragment settings = (UserSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        assertEquals(fan.user.getDisplayName(),
                settings.findPreference(activity.getString(R.string.settings_key_display_name)).getSummary());

        settings.findPreference(activity.getString(R.string.settings_key_display_name)).performClick();
        // The dialog may be added to the fragment manager after the click returns, so the test
        // waits for it before asserting.
        StandInSession.await(() -> nameDialogShown(activity));
        assertTrue(nameDialogShown(activity));
    }

    /**
     * Returns true at the first ChangeNameDialogFragment the activity's support manager holds, and
     * false when there is none, including when the list is empty.
     */
    private static boolean nameDialogShown(UserSettingsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeNameDialogFragment) return true;
        }
        return false;
    }
}
