/*
 * Retrofit endpoints for the purser owned-products and per-product Android-products resources,
 * each one GET request.
 */
package uk.co.valroro.api

import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import uk.co.valroro.api.response.AndroidProductsResponse
import uk.co.valroro.api.response.OwnedProducts

interface PurserApi {
    @GET("/api/v1/purser/owned_products")
    fun getOwnedProducts(): Observable<OwnedProducts>

    /**
     * A plain return type makes this same GET synchronous, blocking the caller's thread.
     */
    @GET("/api/v1/purser/owned_products")
    fun getOwnedProducts2(): OwnedProducts

    @GET("/api/v1/purser/products/{product_name}/android_products")
    fun getAndroidProducts(@Path("product_name") productName: String): Observable<AndroidProductsResponse>
}
