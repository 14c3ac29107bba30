/*
 * Retrofit asks this factory about each service return type. It claims only Call<ApiResponse<X>>
 * and builds an adapter that converts X. It returns null for anything else so other factories can
 * try.
 */
package net.brarilor.android.network.calladapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import net.brarilor.android.network.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ApiCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        check(returnType is ParameterizedType) {
            "$returnType must be parameterized, Raw type are not supported"
        }

        // For Call<ApiResponse<BannerResponse>>, this yields ApiResponse<BannerResponse>. A bare
        // ApiResponse fails the check below.
        val responseType = getParameterUpperBound(0, returnType)
        if (ApiResponse::class.java != getRawType(responseType)) {
            return null
        }

        check(responseType is ParameterizedType) {
            "$responseType must be parameterized, Raw type are not supported"
        }

        // Continuing the example, the type handed to ApiCallAdapter is BannerResponse.
        val successBodyType = getParameterUpperBound(0, responseType)
        return when (getRawType(returnType)) {
            Call::class.java -> ApiCallAdapter<Any>(successBodyType)
            else -> null
        }
    }

    companion object {
        /**
         * The constructor is private, so instances come only from create().
         */
        fun create(): ApiCallAdapterFactory = ApiCallAdapterFactory()
    }
}
