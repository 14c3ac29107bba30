/*
 * Holds the widget list and token sent as a Moshi-serialized JSON body.
 */
package net.brarilor.android.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerRequest(
    val widgets: List<String>,
    val token: String
)
