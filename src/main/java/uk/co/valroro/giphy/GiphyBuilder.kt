package uk.co.valroro.giphy

import android.app.Application
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.valroro.windowcleanerap.R

/**
 * Builds the Giphy client. Its base address is the string resource giphy_server, so that a build
 * can point it at another host (e.g. the backend stand-in on this machine); every call carries the
 * key giphy_api_key.
 */
class GiphyBuilder(application: Application) {

    private val apiKey: String = application.getString(R.string.giphy_api_key)

    private val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = request.url().newBuilder().addQueryParameter("api_key", apiKey).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()

    val api: GiphyApi = Retrofit.Builder()
            .baseUrl(application.getString(R.string.giphy_server))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(GiphyApi::class.java)
}
