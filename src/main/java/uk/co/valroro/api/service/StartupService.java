package uk.co.valroro.api.service;

import android.app.Application;

import retrofit.RetrofitError;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.PubnubKeyResponse;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.User;

/**
 * Loads startup data from the API, publishes the notification counts it contains, and refreshes
 * the stored user with its accessible groups and, when needed, a Pubnub publish key. doWork keeps
 * the response in a field so that getStartupResponse can return it later. That getter returns null
 * until doWork has run.
 */
public class StartupService extends UncachedService<StartupResponse, Void> {

    protected DiscipleApi discipleApi;
    protected Application context;
    FmNotificationCountSubject fmNotificationCountSubject;
    UserHelper userHelper;

    private StartupResponse startupResponse;

    protected StartupService() {
    }


    @Override
    protected StartupResponse doWork(Void p) {
        startupResponse = discipleApi.retrieveStartupInformation();

        User user = startupResponse.getUser();
        // Groups are fetched even when the startup user is null; they are used only when a user is
        // present.
        Groups groups = discipleApi.getAccountGroups();

        fmNotificationCountSubject.publish(startupResponse.getNotificationCountData());

        // The key is requested only while no key is stored; once a non-empty key is saved, later
        // startups skip this call.
        if (user != null && user.canEnterArtistMainScreen() && userHelper.getPubnubPublishKey().isEmpty()) {
            try {
                PubnubKeyResponse pubnubKeyResponse = discipleApi.getPubnubPublishKey();
                if (pubnubKeyResponse != null) {
                    String pubnubKey = pubnubKeyResponse.getPubnubPublishKey();
                    // A null key is saved as an empty string so the isEmpty check above can run,
                    // and the key is requested again on the next startup.
                    if (pubnubKey == null) {
                        pubnubKey = "";
                    }
                    userHelper.setPubnubPublishKey(pubnubKey);
                }
            } catch (RetrofitError re) {
                Logger2.error(re.getMessage());
            }
        }
        if (user != null) {
            // The user is saved only after the groups are attached, so the stored copy includes
            // them.
            user.setAccessibleGroups(groups.getGroups());
            userHelper.saveUser(user);
        }

        return startupResponse;
    }

    public StartupResponse getStartupResponse() {
        return startupResponse;
    }
}
