package uk.co.valroro.application;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.valroro.model.Configuration;
import uk.co.valroro.update.AppVersionPolicy;
import uk.co.valroro.update.AppVersionPolicy.ForceUpdateType;

/**
 * On every resume the application checks the held configuration: a build older than the minimum
 * supported version is asked for a hard update each time.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    @Test
    public void aBuildBelowTheMinimumIsAskedForAHardUpdateOnEveryResume() {
        DiscipleApplication app = DiscipleApplication.getInstance();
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
        app.onAppPaused();
        app.onActivityResumed(activity, policy);

        assertEquals(Arrays.asList(ForceUpdateType.HARD, ForceUpdateType.HARD), asked);
    }
}
