/*
 * Sends the user to an album or a Spotify link in an external music app, and remembers which music
 * service the user prefers. openAlbum asks getPreferredService for a service: a stored choice is
 * used at once, while no choice or OTHER opens a chooser whose pick is saved before the callback
 * runs. The service is mapped to a MusicProvider and the album's deep link for it is started as a
 * view intent. If no app can take that intent, the user is told and sent to the provider's URL.
 */
package uk.co.valroro.helpers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import rx.functions.Action1;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;
import uk.co.valroro.disciple.core.repository.music.model.value.MusicProvider;
import uk.co.valroro.fragment.MusicServiceChooserFragment;
import uk.co.valroro.fragment.MusicServiceInfoFragment;
import uk.co.valroro.model.MusicService;
import uk.co.valroro.windowcleanerap.R;

public class MusicHelper {
    private final FragmentActivity activity;

    public MusicHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    private SharedPreferences getPreferences() {
        return getPreferences(activity);
    }

    /**
     * Preferences live in a private file named after this class's fully qualified name, so every
     * MusicHelper instance in the app reads and writes the same choice.
     */
    private static SharedPreferences getPreferences(Context activity) {
        return activity.getSharedPreferences(MusicHelper.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * @return the music service user wants to use
     */
    private MusicService loadPreferredService() {
        // The choice is stored as the enum ordinal, with -1 meaning none was saved; reordering the
        // MusicService constants would change what saved values mean.
        int serviceIndex = getPreferences().getInt("PREFERRED", -1);
        return serviceIndex == -1 ? null : MusicService.values()[serviceIndex];
    }

    /**
     * @param service to use
     */
    public void savePreferredService(MusicService service) {
        // commit writes synchronously before returning.
        getPreferences().edit().putInt("PREFERRED", service.ordinal()).commit();
    }

    public void getPreferredService(final Action1<MusicService> callback) {
        MusicService preferredService = loadPreferredService();
        // OTHER counts as no real choice, so the user is asked again on every call until a
        // specific service is picked.
        if (preferredService == null || preferredService == MusicService.OTHER) {
            chooseMusicService(callback);
        } else {
            callback.call(preferredService);
        }
    }

    private void chooseMusicService(final Action1<MusicService> callback) {
        MusicServiceChooserFragment fragment = MusicServiceChooserFragment.newInstance();
        fragment.setResultCallback(new Action1<MusicService>() {
            @Override
            public void call(final MusicService service) {
                savePreferredService(service);
                callback.call(service);
            }
        });
        fragment.show(activity);
    }

    private MusicProvider toMusicServiceType(MusicService service) {
        switch (service) {
            case APPLE_MUSIC:
                return MusicProvider.APPLE_MUSIC;
            case SPOTIFY:
                return MusicProvider.SPOTIFY;
            case OTHER:
                return MusicProvider.OTHER;
        }
        return null;
    }

    public void openAlbum(final MusicAlbum album) {
        getPreferredService(new Action1<MusicService>() {
            @Override
            public void call(MusicService musicService) {
                // A null service stores OTHER and shows the info screen instead of opening
                // anything; on the next openAlbum, OTHER sends the user back to the chooser.
                if (musicService == null) {
                    savePreferredService(MusicService.OTHER);
                    MusicServiceInfoFragment.newInstance().show(activity);
                } else {
                    openAlbumInService(toMusicServiceType(musicService), album);
                }
            }
        });
    }

    private void openAlbumInService(MusicProvider service, MusicAlbum album) {
        String deepLink = album.getDeepLink(service);
        // An album with no link for this provider opens nothing and shows nothing.
        if (deepLink == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You must first install " + service.getName(), Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(service.getUrl())));
        }
    }

    public boolean openSpotifyUri(String deepLink) {
        if (deepLink != null && deepLink.startsWith("spotify:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(MessageViewFactory.Companion.create(activity, R.string.spotify_required, R.string.spotify_required_desc));
                builder.setPositiveButton(R.string.ok_button, null);
                builder.show();
            }
            return true;
        }
        return false;
    }
}
