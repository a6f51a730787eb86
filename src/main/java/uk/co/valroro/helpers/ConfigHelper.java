/*
 * Turns the account returned by Google's sign-in screen into a backend session.
 * handleActivityResult keeps only the GOOGLE_SIGN_IN result and takes the account's id token. With
 * login set, it asks GoogleSignInService first and falls back to register on any error; otherwise
 * it goes straight to register. register sends the legal versions from the stored Configuration to
 * GoogleRegisterService and, on success, signs in with the same token. All stages share one
 * CompositeSubscription, which each stage clears before subscribing, so only the current request's
 * listeners can call the callback.
 */
package uk.co.valroro.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import retrofit.RetrofitError;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.Legal;
import uk.co.valroro.ui.common.RequestCode;

/**
 * The app's GoogleSignInHelper (AppModule.provideHelper): the account from Google's sign-in screen
 * becomes a backend session through GoogleSignInService, and a new account is registered through
 * GoogleRegisterService with the legal documents' current versions. Without a
 * default_web_client_id string Google sign-in is not offered.
 */
public class ConfigHelper implements GoogleSignInHelper {

    /**
     * Status that register's error handler reports as onEmailTaken; any other status, or an error
     * with no response at all, is reported as onFailed.
     */
    private static final int HTTP_UNPROCESSABLE = 422;

    /**
     * Shared by logIn, register and the sign-in nested inside register. Clearing it at the start
     * of a stage drops the listeners of the stage before, and clearing it on a final outcome stops
     * later events from reaching the callback.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public boolean isGoogleSignInAvailable(Context context) {
        // Checked before Play services, so a build without the client id reports no Google sign-in
        // whatever the device has.
        if (getServerClientId(context).isEmpty()) {
            return false;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public boolean isSignedIn(Context context) {
        // Goes through the availability check first, so a cached Google account counts only while
        // sign-in is offered.
        return isGoogleSignInAvailable(context) && GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    @Override
    public String getServerClientId() {
        // If the application instance is null, the private overload returns an empty string.
        return getServerClientId(uk.co.valroro.application.DiscipleApplication.getInstance());
    }

    private static String getServerClientId(Context context) {
        if (context == null) {
            return "";
        }
        // Looked up by name rather than through R.string, so the code compiles without the
        // resource; getIdentifier returns 0 when it is absent, which becomes an empty id.
        int id = context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, boolean login, final GoogleSignInCallback callback) {
        // The sign-in screen has to have been started with the enum's ordinal as request code, as
        // ProfileNavigator.start does for its request codes.
        if (requestCode != RequestCode.GOOGLE_SIGN_IN.ordinal()) {
            return;
        }
        // Null data gives a null result, which is handled like a failed sign-in.
        GoogleSignInResult result = data == null ? null : Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null || !result.isSuccess() || result.getSignInAccount() == null) {
            // Only resultCode separates the two outcomes: a failed result with RESULT_CANCELED
            // gives onCancelled, and with any other code onFailed.
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancelled();
            } else {
                callback.onFailed();
            }
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        // Both services receive this token as it comes from the account.
        final String idToken = account.getIdToken();
        // With login false the login attempt is skipped; register signs in by itself once the
        // account is created.
        if (login) {
            logIn(idToken, activity, callback);
        } else {
            register(idToken, activity, callback);
        }
    }

    /** Logs in; an account the backend does not know yet is registered, then logged in. */
    private void logIn(final String idToken, final Activity activity, final GoogleSignInCallback callback) {
        subscriptions.clear();
        final GoogleSignInService signIn = new GoogleSignInService();
        // On success the listeners are cleared before onSignedIn, so this stage reports only once.
        subscriptions.add(signIn.asObservable().subscribe(new Action1<LoginResponse>() {
            @Override
            public void call(LoginResponse loginResponse) {
                subscriptions.clear();
                callback.onSignedIn();
            }
        }));
        // Every sign-in error, whatever its status, is taken as an account the backend does not
        // know. register's own error handler then decides between onEmailTaken and onFailed.
        subscriptions.add(signIn.errorObservable().subscribe(new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                Logger2.log("Google account not registered yet: registering");
                // register clears the shared subscriptions at its start, which removes both of
                // this stage's listeners.
                register(idToken, activity, callback);
            }
        }));
        // Both listeners are subscribed before the request goes out. A login request carries no
        // legal versions.
        signIn.update(new GoogleRegisterRequest(idToken, null, null));
    }

    private void register(final String idToken, final Activity activity, final GoogleSignInCallback callback) {
        subscriptions.clear();
        Legal legal = null;
        Configuration configuration = Configuration.load(activity);
        if (configuration != null) {
            legal = configuration.getLegal();
        }
        // Each version is null when there is no stored configuration, no legal block or no such
        // document. For example, terms at version 3 and no privacy policy send (token, 3, null).
        Integer terms = legal != null && legal.getTermsConditions() != null ? legal.getTermsConditions().getVersion() : null;
        Integer privacy = legal != null && legal.getPrivacyPolicy() != null ? legal.getPrivacyPolicy().getVersion() : null;
        final GoogleRegisterService registerService = new GoogleRegisterService();
        subscriptions.add(registerService.asObservable().subscribe(new Action1<RegisterResponse>() {
            @Override
            public void call(RegisterResponse registerResponse) {
                subscriptions.clear();
                // onUserReceived comes before the sign-in starts, so callers get the new user
                // before onSignedIn or onFailed.
                callback.onUserReceived(registerResponse.getUser());
                final GoogleSignInService signIn = new GoogleSignInService();
                subscriptions.add(signIn.asObservable().subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        subscriptions.clear();
                        callback.onSignedIn();
                    }
                }));
                // Unlike the error handler in logIn, a failure here ends with onFailed, so a fresh
                // registration does not lead back into register.
                subscriptions.add(signIn.errorObservable().subscribe(new Action1<RetrofitError>() {
                    @Override
                    public void call(RetrofitError error) {
                        subscriptions.clear();
                        callback.onFailed();
                    }
                }));
                signIn.update(new GoogleRegisterRequest(idToken, null, null));
            }
        }));
        subscriptions.add(registerService.errorObservable().subscribe(new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                subscriptions.clear();
                // A RetrofitError without a response, such as a network failure, skips the status
                // check and gives onFailed.
                if (error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNPROCESSABLE) {
                    callback.onEmailTaken();
                } else {
                    callback.onFailed();
                }
            }
        }));
        // Sent only after both listeners are in place.
        registerService.update(new GoogleRegisterRequest(idToken, terms, privacy));
    }
}
