/*
 * Builds the account preferences from XML and binds each keyed entry to an action through onClick.
 * The two injected fields must be set before the preference screen is built. The name and email
 * dialogs report back through result callbacks that reread the summaries, and onResume rereads
 * them again on every return to the screen, so the summaries follow the stored user after edits
 * made elsewhere. Logout hands the activity to appDataClearer.
 */
package uk.co.valroro.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import javax.inject.Inject;

import rx.functions.Action1;
import uk.co.valroro.activity.NotificationsSettingsActivity;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.dialog.ChangeEmailDialogFragment;
import uk.co.valroro.dialog.ChangeNameDialogFragment;
import uk.co.valroro.fragment.MusicServiceChooserFragment;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.MusicService;
import uk.co.valroro.model.User;
import uk.co.valroro.windowcleanerap.R;

/**
 * The account settings list: display name, email, password, push notifications, music service
 * and logout. Each entry opens the dialog or screen that does the work; the name and email
 * summaries follow the stored user.
 */
public class UserSettingsFragment extends PreferenceFragmentCompat {

    @Inject
    UserHelper userHelper;

    @Inject
    AppDataClearer appDataClearer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, because PreferenceFragmentCompat.onCreate builds
        // the screen through onCreatePreferences.
        DiscipleApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every settings_key_* string used below must name a preference in this XML;
        // findPreference otherwise returns null and onClick throws.
        setPreferencesFromResource(R.xml.user_settings_preferences, rootKey);

        onClick(R.string.settings_key_display_name, new Runnable() {
            @Override
            public void run() {
                // The dialog opens with the current name filled in; unlike updateSummaries, this
                // handler expects a stored user and does not check for null.
                ChangeNameDialogFragment dialog = ChangeNameDialogFragment.Companion.newInstance(userHelper.getCurrentUser().getDisplayName());
                dialog.setResultCallback(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // The passed user is ignored; the summaries are reread from userHelper.
                        updateSummaries();
                    }
                });
                dialog.show(getActivity());
            }
        });
        onClick(R.string.settings_key_email, new Runnable() {
            @Override
            public void run() {
                ChangeEmailDialogFragment dialog = ChangeEmailDialogFragment.Companion.newInstance(userHelper.getCurrentUser().getEmail());
                dialog.setResultCallback(new Action1<String>() {
                    @Override
                    public void call(String email) {
                        updateSummaries();
                    }
                });
                dialog.show(getActivity());
            }
        });
        onClick(R.string.settings_key_password, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PasswordresetActivity.class);
                // The reset screen receives the current email as its argument.
                intent.putExtras(PasswordresetActivity.createArguments(userHelper.getCurrentUser().getEmail()));
                startActivity(intent);
            }
        });
        onClick(R.string.settings_key_notifications, new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getActivity(), NotificationsSettingsActivity.class));
            }
        });
        onClick(R.string.settings_key_music_service, new Runnable() {
            @Override
            public void run() {
                MusicServiceChooserFragment chooser = MusicServiceChooserFragment.newInstance();
                // The chooser saves the choice itself, but only once a result callback is set.
                chooser.setResultCallback(new Action1<MusicService>() {
                    @Override
                    public void call(MusicService musicService) {
                    }
                });
                chooser.show(getActivity());
            }
        });
        onClick(R.string.settings_key_logout, new Runnable() {
            @Override
            public void run() {
                // The activity is passed so that logout can act on the screen that is showing.
                appDataClearer.clearAppDataAndLogout(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSummaries();
    }

    private void updateSummaries() {
        User user = userHelper.getCurrentUser();
        // A dialog callback can arrive after the fragment is detached, when getString would throw;
        // with no stored user, the summaries are left as they are.
        if (user == null || !isAdded()) {
            return;
        }
        findPreference(getString(R.string.settings_key_display_name)).setSummary(user.getDisplayName());
        findPreference(getString(R.string.settings_key_email)).setSummary(user.getEmail());
    }

    /**
     * keyId is a string resource holding the preference key, not the key itself.
     */
    private void onClick(int keyId, final Runnable action) {
        findPreference(getString(keyId)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                action.run();
                // Returning true marks the click as handled, so the preference's default handling
                // does not run.
                return true;
            }
        });
    }
}
