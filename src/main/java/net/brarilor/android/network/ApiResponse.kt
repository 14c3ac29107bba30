/*
 * Turns an ApiResponse into a Resource: success data goes through the caller's processData lambda,
 * and each error subtype is rewrapped as the matching Resource error.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass
import net.brarilor.android.model.Resource

@JsonClass(generateAdapter = true)
open class ApiResponse<out T : Any>() {
    fun <U : Any> handleResponse(processData: (data: T) -> U): Resource<U> {
        // Dispatch is on the runtime subtype, so a plain ApiResponse instance falls to the else
        // branch and throws.
        return when (this) {
            is Success -> {
                // data is handed over as is, without a null check
                @Suppress("UNCHECKED_CAST")
                Resource.Success(processData(this.data as T), this.code)
            }
            is ServerError -> {
                Resource.ErrorResource.ServerError(this.error?.toError(), this.code)
            }
            is NetworkError -> {
                Resource.ErrorResource.NetworkError(this.error)
            }
            is UnknownError -> {
                Resource.ErrorResource.UnknownError(this.error)
            }
            else -> {
                throw java.lang.Exception("Unknown response call")
            }
        }
    }

}
