package uk.co.valroro.api;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Trades an expired session (its id and secret) and the refresh token for a new authentication
 * token. Called on a client without the auth interceptor, so the credentials travel here.
 */
public interface DiscipleRefreshSessionApi {
    @POST("/api/v1/sessions/refresh")
    LoginResponse refreshSession(@Header("X-Secret-Id") String secretId,
                                 @Header("X-Secret") String secret,
                                 @Header("X-Refresh-Token") String refreshToken,
                                 @Body String body);
}
