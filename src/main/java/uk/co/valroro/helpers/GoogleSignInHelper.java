package uk.co.valroro.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import uk.co.valroro.model.User;

/**
 * Signing in with a Google account: whether it is offered, turning the account Google returns into
 * a session with the backend (registering the account first when it is new), and signing out.
 */
public interface GoogleSignInHelper {

    /** What came of a Google sign-in. */
    interface GoogleSignInCallback {
        void onUserReceived(User user);

        void onSignedIn();

        void onFailed();

        void onEmailTaken();

        void onCancelled();
    }

    /** Google sign-in is configured for this app (default_web_client_id) and Play services are there. */
    boolean isGoogleSignInAvailable(Context context);

    /** A Google account is signed in. */
    boolean isSignedIn(Context context);

    /** The web client id the backend checks Google's tokens against. */
    String getServerClientId();

    /**
     * Handles the result of Google's sign-in screen (RequestCode.GOOGLE_SIGN_IN; other results are
     * ignored): logs in with the account's token, or registers it first (login is false, or the
     * account is new).
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, boolean login, GoogleSignInCallback callback);
}
