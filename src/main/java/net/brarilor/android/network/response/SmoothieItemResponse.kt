/*
 * Holds one item of the response as Moshi reads it, with JSON keys renamed onto properties, and
 * turns it into the SmoothieItem model. Only videos must be non-null; every other field may be
 * absent or null.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.brarilor.android.model.SmoothieItem

@JsonClass(generateAdapter = true)
internal data class SmoothieItemResponse(
    @Json(name = "target_id")
    val targetId: String?,
    @Json(name = "cta_bg_color")
    val ctaBackgroundColor: String?,
    @Json(name = "cta_text_title")
    val ctaTextTitle: String?,
    @Json(name = "click_link")
    val link: String?,
    @Json(name = "video_datas")
    val videos: List<SmoothieVideoItemResponse>,
    @Json(name = "description_1")
    val description: String?,
    val title: String?,
    val logo: String?,
    val website: String?
) {
    /**
     * Each null string becomes "", and only the first converted video is kept, so an empty list
     * passes null.
     */
    fun toSmoothieItem(): SmoothieItem = SmoothieItem(
        targetId ?: "",
        ctaBackgroundColor ?: "",
        ctaTextTitle ?: "",
        link ?: "",
        videos.map { it.toSmoothieVideoItem() }.firstOrNull(),
        description ?: "",
        title ?: "",
        logo ?: "",
        website ?: ""
    )
}
