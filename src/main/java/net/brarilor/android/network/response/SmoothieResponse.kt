/*
 * Wraps the optional datas list and converts it to a Smoothie, where an absent or null list
 * becomes an empty one.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.brarilor.android.model.Smoothie

@JsonClass(generateAdapter = true)
internal data class SmoothieResponse(
    @Json(name = "datas")
    val data: List<SmoothieItemResponse>?
) {
    fun toSmoothie(): Smoothie = Smoothie(data?.map { it.toSmoothieItem() } ?: emptyList())
}
