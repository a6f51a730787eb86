/*
 * Declares the account HTTP endpoints that Retrofit implements at runtime from these annotations.
 * Each call returns an Observable of a deserialised DTO or, for the PATCH, the raw response body.
 */
package uk.co.valroro.disciple.backend.service.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

interface AccountServiceRetrofit {
    companion object {
        /**
         * The given Retrofit must supply the base URL, a converter and an Observable call adapter.
         */
        fun create(retrofit: Retrofit): AccountServiceRetrofit {
            return retrofit.create(AccountServiceRetrofit::class.java)
        }
    }

    @GET("/api/v1/account")
    fun getAccount(): Observable<AccountResponseDto>

    /**
     * The id argument is substituted into the {id} segment and URL-encoded by default.
     */
    @GET("/api/v1/accounts/{id}")
    fun getFriendAccount(@Path("id") id: String) : Observable<FriendResponseDto>

    @GET("/api/v2/custom_user_fields")
    fun customUserFields(): Observable<CustomUserFieldsDto>

    /**
     * The JsonObject is serialised as the request body by the configured converter.
     */
    @PATCH("/api/v2/account/custom_user_values")
    fun updateCustomUserValues(@Body values: JsonObject): Observable<ResponseBody>
}
