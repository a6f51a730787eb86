/*
 * Shows the user settings fragment in the main layout's container each time the activity resumes
 * and again after a purchase completes. Before that, it removes any framework preference fragment
 * registered under the misc prefs tag. The support fragment then replaces the container's
 * contents, and the default action bar settings are applied.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.app.FragmentManager;

import uk.co.valroro.callbacks.ActivityCallbacks;
import uk.co.valroro.fragment.settings.UserSettingsFragment;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class UserSettingsActivity extends BaseActivity implements ActivityCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is left empty here; onResume fills it, so the fragment is replaced on
        // every resume.
        setContentView(R.layout.activity_main);
    }

    private void showUserSettings() {
        final String tag = getString(R.string.misc_prefs_tag);

        PreferenceFragment preferencesTag =
                (PreferenceFragment) getFragmentManager().findFragmentByTag(tag);

        if (preferencesTag != null) {
            getFragmentManager().beginTransaction()
                    .remove(preferencesTag)
                    .commit();
        }

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        final UserSettingsFragment userSettingsFragment =
                new UserSettingsFragment();

        // The intent extras are passed on as the fragment's arguments.
        userSettingsFragment.setArguments(getIntent().getExtras());

        supportFragmentManager.beginTransaction()
                .replace(R.id.container, userSettingsFragment)
                .commit();

        final TitleFormatter factory =
                TitleFormatter.ActionBarSettingsFactory.createDefault();
        applyActionBarSettings(factory);
    }

    @Override
    protected void onResume() {
        super.onResume();

        showUserSettings();
    }

    @Override
    public void onPurchaseComplete() {
        super.onPurchaseComplete();

        showUserSettings();
    }
}
