/*
 * Widgets and token request with an "in_article" flag that defaults to true.
 */
package net.brarilor.android.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmoothieRequest(
    val widgets: List<String>,
    val token: String,
    @Json(name = "in_article") val inArticle: Boolean = true
)
