package uk.co.valroro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import uk.co.valroro.model.User;

/**
 * UserHelper over private shared preferences: the user is kept as JSON, as Configuration keeps
 * itself. The last loaded user is held in memory so reads do not parse it again. A save is written
 * to disk in the background (apply), so no thread waits on the disk while it holds this helper.
 */
public class UserHelperImpl implements UserHelper {

    private static final String KEY_USER = "USER";
    private static final String KEY_PUBNUB_PUBLISH_KEY = "PUBNUB_PUBLISH_KEY";

    private final Context context;
    private final Gson gson = new Gson();
    private User user;

    public UserHelperImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences getSprefs() {
        return context.getSharedPreferences(UserHelper.class.getName(), Context.MODE_PRIVATE);
    }

    @Override
    public synchronized User getCurrentUser() {
        if (user == null) {
            String json = getSprefs().getString(KEY_USER, null);
            if (json != null) {
                user = gson.fromJson(json, User.class);
            }
        }
        return user;
    }

    @Override
    public User getUser() {
        return getCurrentUser();
    }

    @Override
    public User getLatestUser() {
        return getCurrentUser();
    }

    @Override
    public synchronized void saveUser(User user) {
        this.user = user;
        SharedPreferences.Editor editor = getSprefs().edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, gson.toJson(user));
        }
        editor.apply();
    }

    /**
     * Account-changing responses carry the user without the groups that UserAccountService
     * attaches, so the stored groups stay when the new user has none.
     */
    @Override
    public synchronized void updateUser(User user) {
        User current = getCurrentUser();
        if (user != null && current != null && user.getAccessibleGroups() == null) {
            user.setAccessibleGroups(current.getAccessibleGroups());
        }
        saveUser(user);
    }

    @Override
    public String getPubnubPublishKey() {
        return getSprefs().getString(KEY_PUBNUB_PUBLISH_KEY, "");
    }

    @Override
    public void setPubnubPublishKey(String key) {
        getSprefs().edit().putString(KEY_PUBNUB_PUBLISH_KEY, key == null ? "" : key).commit();
    }

    @Override
    public String getPublishKey() {
        return getPubnubPublishKey();
    }

    @Override
    public synchronized void clear() {
        user = null;
        getSprefs().edit().clear().commit();
    }
}
