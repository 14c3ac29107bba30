/*
 * Carries the custom_error message and turns it into an Error, using an empty string when it is
 * absent or null.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
  @Json(name = "custom_error") val error: String?,
) {
  fun toError(): net.brarilor.android.model.Error = net.brarilor.android.model.Error(error ?: "")
}
