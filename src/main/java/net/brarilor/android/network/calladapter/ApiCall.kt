/*
 * Wraps a Retrofit Call so that every outcome reaches the callback as a successful Response
 * holding an ApiResponse. A 2xx status becomes Success, any other status becomes ServerError, an
 * IOException becomes NetworkError, and any other throwable becomes UnknownError. Only
 * asynchronous enqueue is supported. The remaining Call methods forward to the delegate.
 */
package net.brarilor.android.network.calladapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import net.brarilor.android.network.ApiResponse
import net.brarilor.android.network.NetworkError
import net.brarilor.android.network.ServerError
import net.brarilor.android.network.Success
import net.brarilor.android.network.UnknownError
import net.brarilor.android.network.response.ErrorResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCall<T : Any>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

    private val moshi = Moshi.Builder()
        .build()

    /**
     * Parses non-2xx bodies into ErrorResponse using a Moshi instance built with no custom
     * adapters.
     */
    internal val jsonAdapter: JsonAdapter<ErrorResponse> =
        moshi.adapter(ErrorResponse::class.java)

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, throwable: Throwable) {
                // For example, a connection timeout is an IOException and becomes NetworkError,
                // while a conversion exception becomes UnknownError.
                val response = when (throwable) {
                    is IOException -> NetworkError(throwable)
                    else -> UnknownError(throwable)
                }
                // Wrapping the failure in Response.success means the caller's onFailure is never
                // invoked. Passing this@ApiCall hands the callback the wrapper instead of the
                // delegate.
                callback.onResponse(this@ApiCall, Response.success(response))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                when (response.isSuccessful) {
                    true -> {
                        // The body may be null, for example on a 204. It is passed to Success as
                        // is, together with the status code.
                        val body = response.body()
                        callback.onResponse(
                            this@ApiCall,
                            Response.success(
                                Success(body, response.code())
                            )
                        )
                    }
                    false -> {
                        try {
                            // A missing error body, or one that parses to null, gives an empty
                            // message.
                            val errorBody = response.errorBody()?.string().orEmpty()
                            val errorResponse = jsonAdapter.fromJson(errorBody) ?: ErrorResponse("")
                            callback.onResponse(
                                this@ApiCall,
                                Response.success(
                                    ServerError(errorResponse, response.code())
                                )
                            )
                        }
                        catch (e: Exception) {
                            // Any failure while reading or parsing the error body, such as
                            // malformed JSON, still produces a ServerError that keeps the real
                            // status code and has an empty message.
                            callback.onResponse(
                                this@ApiCall,
                                Response.success(
                                    ServerError(ErrorResponse(""), response.code())
                                )
                            )
                        }
                    }
                }
            }
        })
    }


    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * The delegate is cloned and rewrapped, so the copy can be enqueued even after this call has
     * run.
     */
    override fun clone(): Call<ApiResponse<T>> = ApiCall(delegate.clone())

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    /**
     * Retrofit's suspend support goes through enqueue, so synchronous execution is never needed
     * here.
     */
    override fun execute(): Response<ApiResponse<T>> = throw UnsupportedOperationException()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
