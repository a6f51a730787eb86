/*
 * Lets the user pick a music service in a dialog. The choice goes to the result callback, and its
 * name is stored in the default shared preferences under the prefs_streaming_service_key string.
 * Choosing the other option also adds a MusicServiceInfoFragment dialog.
 */
package uk.co.valroro.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import butterknife.OnClick;

import uk.co.valroro.model.MusicService;
import uk.co.valroro.windowcleanerap.R;

public class MusicServiceChooserFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceChooserFragment newInstance() {
        return new MusicServiceChooserFragment();
    }

    @OnClick(R.id.choose_spotify)
    public void onChooseSpotify() {
        // Without a callback the tap does nothing: the dialog stays open and nothing is saved.
        if (resultCallback != null) {
            dismiss();
            deliverResult(MusicService.SPOTIFY);
            saveService(MusicService.SPOTIFY);
        }
    }

    @OnClick(R.id.choose_other)
    public void onChooseOther() {
        if (resultCallback != null) {
            dismiss();
            // Here the preference is written before the callback runs, which is the reverse of the
            // order in onChooseSpotify.
            saveService(MusicService.OTHER);
            deliverResult(MusicService.OTHER);

            MusicServiceInfoFragment musicServiceInfoFragment = new MusicServiceInfoFragment();
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(musicServiceInfoFragment, "music_service_info_fragment")
                    .commit();
        }
    }

    private void saveService(MusicService service) {
        Activity activity = getActivity();

        if (activity == null) { // Activity could be null if fragment is not attached
            return;
        }

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences != null) {
            // apply makes the new value visible in memory at once, but it may reach disk later.
            preferences.edit()
                    .putString(getString(R.string.prefs_streaming_service_key), service.getName())
                    .apply();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_service_chooser;
    }
}
