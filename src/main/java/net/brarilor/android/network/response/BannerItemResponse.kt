/*
 * Holds one banner entry as received, every field nullable, and maps it to a BannerItem with
 * blanks and a default size.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonClass
import net.brarilor.android.model.BannerItem

@JsonClass(generateAdapter = true)
data class BannerItemResponse(
  val id: String?,
  val view: String?,
  val click: String?,
  val thumbnail: String?,
  val size: String?,
) {
  fun toBannerItem(): BannerItem {
    // Size "728x90" gives 728 by 90; a missing or non-numeric part falls back to 320 or 250 on its
    // own.
    val sizeParts = size?.split("x")
    val width = sizeParts?.getOrNull(0)?.toIntOrNull() ?: 320
    val height = sizeParts?.getOrNull(1)?.toIntOrNull() ?: 250
    return BannerItem(
      id = id ?: "",
      view = view ?: "",
      click = click ?: "",
      thumbnail = thumbnail ?: "",
      width = width,
      height = height,
    )
  }
}
