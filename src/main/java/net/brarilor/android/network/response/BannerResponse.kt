/*
 * Wraps the banner list that arrives under the JSON key datas and turns it into a Banner, treating
 * a missing list as empty.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.brarilor.android.model.Banner

@JsonClass(generateAdapter = true)
data class BannerResponse(
  @Json(name = "datas") val data: List<BannerItemResponse>?,
) {
  fun toBanner(): Banner {
    return Banner(
      items = data?.map { it.toBannerItem() } ?: emptyList(),
    )
  }
}
