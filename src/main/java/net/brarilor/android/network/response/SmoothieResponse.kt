package net.brarilor.android.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SmoothieResponse(
    @Json(name = "datas")
    val data: List<net.brarilor.android.network.response.SmoothieItemResponse>?
) {
    /**
     * A null or missing "datas" list yields a Smoothie with no items instead of failing.
     */
    fun toSmoothie(): net.brarilor.android.model.Smoothie = net.brarilor.android.model.Smoothie(data?.map { it.toSmoothieItem() } ?: emptyList())
}
