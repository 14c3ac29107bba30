/*
 * Models the result of an operation as either a Success carrying data and an integer code, or one
 * of three error cases. ErrorResource extends Resource<Nothing>, so any error fits a Resource<T>
 * through covariance.
 */
package net.brarilor.android.model

sealed class Resource<out T> {
    data class Success<T>(
        val data: T, val code: Int
    ) : Resource<T>()

    sealed class ErrorResource : Resource<Nothing>() {
        data class ServerError(val error: Error?, val code: Int) : ErrorResource()
        data class NetworkError(val error: Throwable) : ErrorResource()
        data class UnknownError(val error: Throwable) : ErrorResource()
    }

    companion object {
        /**
         * Builds a new error of the same kind with the same fields. A Success falls to the else
         * branch and becomes an UnknownError with a generic message.
         */
        fun createErrorResourceFor(resource: Resource<*>) : Resource.ErrorResource {
            return when (resource) {
                is Resource.ErrorResource.NetworkError -> Resource.ErrorResource.NetworkError(resource.error)
                is Resource.ErrorResource.UnknownError -> Resource.ErrorResource.UnknownError(resource.error)
                is Resource.ErrorResource.ServerError -> Resource.ErrorResource.ServerError(resource.error, resource.code)
                else -> Resource.ErrorResource.UnknownError(Throwable("UnknownError occurred"))
            }
        }
    }
}
