/*
 * ApiResponse subtype carrying an exception and no data, hence Nothing.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkError(val error: java.lang.Exception) : ApiResponse<Nothing>()
