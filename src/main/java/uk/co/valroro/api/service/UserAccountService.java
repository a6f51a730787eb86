package uk.co.valroro.api.service;

import android.app.Application;

import rx.subjects.BehaviorSubject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.User;

/**
 * Fetches the account's user and groups from the API, attaches the groups, fetches a Pubnub
 * publish key once for a user who can stream, and saves the user.
 */
public class UserAccountService extends UncachedService<User, Void> {

    protected DiscipleApi discipleApi;

    protected Application context;

    protected PubnubPublishKeyService pubnubPublishKeyService;

    UserHelper userHelper;

    public UserAccountService() {
        // The inherited subject is set to a BehaviorSubject, which hands its latest item to each
        // new subscriber.
        subject = BehaviorSubject.create();
    }

    @Override
    public User doWork(Void p) {
        User user = discipleApi.getUserAccount().getUser();

        Groups groups = discipleApi.getAccountGroups();

        // A null user skips group attachment and saving, and null is returned.
        if (user != null) {
            user.setAccessibleGroups(groups.getGroups());
            if (user.canStream() && userHelper.getPubnubPublishKey().isEmpty()) {
                // There is no catch here, so a failed key request leaves doWork with an exception
                // and the user is not saved.
                String pubnubKey = discipleApi.getPubnubPublishKey().getPubnubPublishKey();
                if (pubnubKey == null) {
                    pubnubKey = "";
                }
                userHelper.setPubnubPublishKey(pubnubKey);
            }
            userHelper.saveUser(user);
        }
        return user;
    }


}
