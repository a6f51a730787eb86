/*
 * Wraps a Retrofit Client so that, while a token is stored, requests carry that token's headers,
 * and a 403 reply leads to a session refresh and a retry. A RefreshLatch held by each client makes
 * other threads wait while one refreshes. A refresh rejected with 401 or 403 starts the logout
 * activity once, guarded by DiscipleApplication.loggingOut.
 */
package uk.co.valroro.application;

import android.app.Application;
import android.content.Intent;

import com.taplytics.fox;

import java.io.IOException;

import javax.inject.Provider;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.AuthenticationToken;

public class TokenRefreshingClient implements Client {
    /**
     * Each client has its own latch, so only threads sending through this instance wait for one
     * another.
     */
    private RefreshLatch retryWait = new RefreshLatch();
    private final javax.inject.Provider<AuthenticationToken> tokenProvider;
    private final Client delegate;
    private final DiscipleRefreshSessionApi refreshApi;
    private final Application application;
    private final SessionRefresher refresher;

    public TokenRefreshingClient(javax.inject.Provider<AuthenticationToken> tokenProvider, Client delegate, DiscipleRefreshSessionApi refreshApi, Application application) {
        Logger2.trace();
        this.delegate = delegate;
        this.tokenProvider = tokenProvider;
        this.refreshApi = refreshApi;
        this.application = application;
        this.refresher = new SessionRefresher();
    }

    @Override
    public Response execute(Request request) throws IOException {
        Logger2.trace();

        // With no stored token, the request goes to the delegate unsigned, and a 403 reply comes
        // back without any refresh.
        return needsRefresh()
                ? executeWithRefresh(request)
                : delegate.execute(request);
    }

    protected Response executeWithRefresh(Request request) throws IOException {
        Logger2.trace();
        Response response = null;

        // Retry a few times. Token may have expired or
        // we might already be refreshing. That's *OK*!
        int retry_attempts = 3;
        // Example: a 403, then a successful refresh, then a 200 returns on the second pass. If
        // every pass gets a 403, there are three sends and three refresh attempts, and the third
        // 403 is returned.
        for (int n = 0; n < retry_attempts; n++) {
            retryWait.awaitUnblocked(); // Wait if other threads are refreshing
            response = delegate.execute(signRequest(request));
            if (!isUnauthorized(response)) {
                return response;
            }
            // Attempt to renew session
            Logger2.log("needs Refresh");
            retryWait.block();  // block other threads
            try {
                request = refreshRequest(request);   // Attempt refresh: for this thread
            } catch (RetrofitError error) {
                if(error.getResponse() != null){
                    int status = error.getResponse().getStatus();
                    if ((status == 403 || status == 401) && !DiscipleApplication.loggingOut) {
                        DiscipleApplication.loggingOut = true;
                        Intent intent = new Intent(fox.getActivity(), InvisibleLogoutActivityHelper.class);
                        fox.getActivity().startActivity(intent);
                    }
                }
            } finally {
                // This runs even when the refresh throws, so waiting threads are released at once
                // instead of when the 5000 ms timer fires.
                retryWait.unblock(); // unblock other threads:
            }

            log("Retrying: " + request.getUrl());

        }
        return response;
    }

    private boolean isUnauthorized(Response response) {
        // Only a 403 triggers a refresh. A 401 from the delegate is returned to the caller as it
        // is.
        return response.getStatus() == 403;
    }

    // Only requests made while a token is stored go through the refresh path.
    protected boolean needsRefresh() {
        return tokenProvider.get() != null;
    }

    /**
     * Refreshes a request.
     *
     * @return A new instance of Request
     */
    private Request refreshRequest(Request request) {
        log("Refreshing...");
        refresher.refreshSession(request);
        return signRequest(request);
    }

    private Request signRequest(Request request) {
        Logger2.logRequest(request);
        AuthenticationToken token = tokenProvider.get();
        // The token's headers replace all of the original headers, while the method, URL and body
        // are kept. The token is read again on each call, so a retry uses the refreshed token.
        return new Request(request.getMethod(), request.getUrl(), token.asHeaders(), request.getBody());

    }

    public static void log(String s) {
        Logger2.log(Thread.currentThread().getId() + " : " + s);
    }


    class SessionRefresher {

        public void refreshSession(Request request) {
            Logger2.trace();
            // This reads the token that was current before the refresh; its secret id, secret and
            // refresh token are sent, and the returned token is saved with the Application.
            AuthenticationToken token = tokenProvider.get();
            // Retrying is left to the caller; the new token is only stored here.
            refreshApi.refreshSession(
                    token.getSecretId(),
                    token.getSecret(),
                    token.getRefreshToken(),
                    ""
            ).getAuthenticationToken().save(application);
        }
    }
}
