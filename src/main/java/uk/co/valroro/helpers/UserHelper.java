package uk.co.valroro.helpers;

import uk.co.valroro.model.User;

/**
 * The signed-in user, kept on the device between runs: the services that fetch or change the
 * account save it here, and screens read it back. Also keeps the PubNub publish key that streaming
 * users receive.
 */
public interface UserHelper {

    /** The signed-in user, or null when nobody is signed in. */
    User getCurrentUser();

    /** Same as getCurrentUser. */
    User getUser();

    /** The user as last saved, or null. */
    User getLatestUser();

    /** Stores the user as the signed-in user. */
    void saveUser(User user);

    /** Stores a changed copy of the signed-in user, keeping what the change does not carry. */
    void updateUser(User user);

    /** The stored PubNub publish key; empty, never null, when there is none. */
    String getPubnubPublishKey();

    void setPubnubPublishKey(String key);

    /** The publish key used for live-stream messages: the stored PubNub publish key. */
    String getPublishKey();

    /** Forgets the user and the publish key (log-out). */
    void clear();
}
