/*
 * ApiResponse subtype holding an optional error body and an integer code.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass
import net.brarilor.android.network.response.ErrorResponse

@JsonClass(generateAdapter = true)
data class ServerError(val error: ErrorResponse?, val code: Int) : ApiResponse<Nothing>()
