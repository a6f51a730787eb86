/*
 * Tests the version check DiscipleApplication makes on activity resume, against a configuration
 * saved in the app. The first test passes an AppVersionPolicy whose dialog method only records the
 * update type. It resumes twice with a pause between and expects HARD both times. The second test
 * marks this build as an enterprise build by reflection on JsonConfiguration and saves an
 * enterprise install version above the build. It then opens the groups screen, declines the
 * offered update, and expects the screen to stay open.
 */
package uk.co.valroro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.valroro.activity.GroupsActvitity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.update.AppVersionPolicy;
import uk.co.valroro.update.AppVersionPolicy.ForceUpdateType;

/**
 * On every resume the application checks the held configuration: a build older than the minimum
 * supported version is asked for a hard update each time; an enterprise build older than the
 * configuration's enterprise version is offered the update once, and may go on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest extends StandInTest {

    @Test
    public void aBuildBelowTheMinimumIsAskedForAHardUpdateOnEveryResume() {
        DiscipleApplication app = DiscipleApplication.getInstance();
        // A minimum of 9.0 is above this build's version, so each check must ask for HARD.
        new Gson().fromJson("{\"minSupportedVersion\": {\"android\": \"9.0\"}}", Configuration.class).save(app);
        final List<ForceUpdateType> asked = new ArrayList<>();
        AppVersionPolicy policy = new AppVersionPolicy() {
            @Override
            public void showForceUpgradeDialog(ForceUpdateType type) {
                asked.add(type);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        app.onActivityResumed(activity, policy);
        // Pausing between the two resumes shows the hard update is asked again after a pause, not
        // only once.
        app.onAppPaused();
        app.onActivityResumed(activity, policy);

        assertEquals(Arrays.asList(ForceUpdateType.HARD, ForceUpdateType.HARD), asked);
    }

    @Test
    public void anEnterpriseBuildIsOfferedTheNewVersionAndMayGoOn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
        DiscipleApplication app = DiscipleApplication.getInstance();
        // This build as an enterprise build (res/raw/json_configuration), below the enterprise version.
        Field enterprise = JsonConfiguration.class.getDeclaredField("enterpriseDistribution");
        enterprise.setAccessible(true);
        enterprise.set(app.jsonConfiguration, true);
        new Gson().fromJson("{\"enterpriseDistribution\": {\"androidInstallVersion\": \"9.0\"}}", Configuration.class).save(app);

        Activity screen = StandInSession.open(GroupsActvitity.class, null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available.", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the update. Idling the main looper then lets the dismissal
        // and anything it posts run before the checks.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(offer.isShowing());
        // The screen keeps running after the offer is declined.
        assertFalse(screen.isFinishing());
    }
}
