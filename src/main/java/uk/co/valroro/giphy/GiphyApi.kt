/*
 * Retrofit declarations for Giphy's listing endpoints, plus the Gson-shaped response classes they
 * return. toGifSet turns each returned GIF into a GifSet, or gives null so that callers can drop
 * it.
 */
package uk.co.valroro.giphy

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Giphy's search API. An empty search term lists the trending GIFs instead.
 */
interface GiphyApi {

    /**
     * limit and offset page the results; for example, limit 50 and offset 0 ask for the first
     * fifty.
     */
    @GET("v1/gifs/search")
    fun search(@Query("q") query: String,
               @Query("limit") limit: Int,
               @Query("offset") offset: Int): Single<GiphyResponse>

    @GET("v1/gifs/trending")
    fun trending(@Query("limit") limit: Int,
                 @Query("offset") offset: Int): Single<GiphyResponse>

    class GiphyResponse(val data: List<GiphyGif>?)

    class GiphyGif(val id: String?, val images: Map<String, Rendition>?) {

        /**
         * original becomes the high resolution, fixed_width the thumbnail.
         */
        fun toGifSet(): GifSet? {
            // Without an original rendition, the GIF is unusable and gives null.
            val original = images?.get("original") ?: return null
            // When fixed_width is missing, the thumbnail falls back to the original image.
            val small = images["fixed_width"] ?: original
            return GifSet(id ?: return null, original.toImage() ?: return null, small.toImage() ?: return null)
        }
    }

    class Rendition(val url: String?, val width: String?, val height: String?) {
        /**
         * Sizes arrive as strings: "200" becomes 200, while a missing or non-numeric size becomes
         * 0; a rendition with no url gives null.
         */
        fun toImage(): GifSet.GifImage? =
                url?.let { GifSet.GifImage(it, width?.toIntOrNull() ?: 0, height?.toIntOrNull() ?: 0) }
    }
}
