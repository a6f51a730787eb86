/*
 * Starts the Taplytics SDK at most once per instance and passes the signed-in user's details and
 * share clicks to Logger2 as named events; the started flag guards only initTaplytics.
 */
package uk.co.valroro.application.media;

import android.content.Context;

import com.taplytics.sdk.Taplytics;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.User;
import uk.co.valroro.windowcleanerap.R;

/**
 * Taplytics: started when the configuration enables it; then the signed-in user and share clicks
 * are published as events.
 */
public class EventPublisher {

    public static final String EVENT_USER = "user";
    public static final String EVENT_SHARE_CLICKED = "share_clicked";

    /**
     * Set only after startTaplytics returns, so a start that throws leaves it false and the next
     * call tries again.
     */
    private boolean started;

    public void initTaplytics(Context context) {
        if (started) {
            return;
        }
        Taplytics.startTaplytics(context, context.getString(R.string.taplytics_key));
        started = true;
    }

    public void publish(User user) {
        // A null user publishes nothing.
        if (user == null) {
            return;
        }
        // The LinkedHashMap keeps the keys in the order user_id, name, email.
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("user_id", user.getIdString());
        attributes.put("name", user.getDisplayName());
        attributes.put("email", user.getEmail());
        Logger2.logEvent(EVENT_USER, attributes);
    }

    public void publishShareClicked() {
        // Uses the int overload with a count of 1 for each click.
        Logger2.logEvent(EVENT_SHARE_CLICKED, 1);
    }
}
