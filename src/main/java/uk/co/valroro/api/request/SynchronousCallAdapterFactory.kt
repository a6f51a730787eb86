package uk.co.valroro.api.request

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Lets a Retrofit 2 method return its body type directly (e.g. `fun getLikes(...): LikesResponseDto`):
 * the call runs on the calling thread and its body is returned. A response outside 2xx throws
 * HttpException, a failed connection its IOException.
 */
class SynchronousCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Call is left to Retrofit's own adapter; the RxJava 2 factory, added first, takes the
        // Observables before this one is asked.
        if (getRawType(returnType) == Call::class.java) {
            return null
        }
        return object : CallAdapter<Any, Any?> {
            override fun responseType(): Type = returnType

            override fun adapt(call: Call<Any>): Any? {
                val response = call.execute()
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                return response.body()
            }
        }
    }

    companion object {
        fun create(): SynchronousCallAdapterFactory = SynchronousCallAdapterFactory()
    }
}
