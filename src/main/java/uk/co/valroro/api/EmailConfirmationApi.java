package uk.co.valroro.api;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Asks the server to send the signed-in user's email confirmation again.
 */
public interface EmailConfirmationApi {
    @POST("/api/v1/account/email_confirmation")
    Response resendEmailConfirmation(@Body String body);
}
