/*
 * Logs a user in through Facebook. doWork sends the request to discipleApi, saves the returned
 * authentication token using the application context, asks userAccountService to refresh, and
 * returns the server's response unchanged.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.AuthenticationToken;

public class LoginFacebookService extends UncachedService<LoginResponse, LoginFacebookRequest> {
    Application context;

    protected UserAccountService userAccountService;

    protected DiscipleApi discipleApi;

    @Override protected LoginResponse doWork(LoginFacebookRequest request) {
        Logger2.logCall();

        LoginResponse response = discipleApi.loginFacebook(request);

        AuthenticationToken authenticationToken = response.getAuthenticationToken();
        Logger2.logObject(authenticationToken);
        // Saving happens before userAccountService.update(), so the token is already stored when
        // the refresh starts.
        authenticationToken.save(context);

        userAccountService.update();

        return response;
    }
}
