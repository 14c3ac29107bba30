/*
 * ApiResponse case holding a failure that is not an IOException.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnknownError(val error: Throwable) : ApiResponse<Nothing>()
