/*
 * Tells Retrofit to convert the inner body type, for example BannerResponse, and wraps each raw
 * call in ApiCall.
 */
package net.brarilor.android.network.calladapter

import java.lang.reflect.Type
import net.brarilor.android.network.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter

internal class ApiCallAdapter<T : Any>(
    private val successType: Type
) : CallAdapter<T, Call<ApiResponse<T>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<T>): Call<ApiResponse<T>> = ApiCall(call)
}
