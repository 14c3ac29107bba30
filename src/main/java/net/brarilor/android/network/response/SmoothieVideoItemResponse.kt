/*
 * Maps a video item read from JSON into a SmoothieVideoItem and fills any gaps with fixed
 * defaults.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonClass
import net.brarilor.android.model.SmoothieTracking
import net.brarilor.android.model.SmoothieVideoItem

@JsonClass(generateAdapter = true)
data class SmoothieVideoItemResponse(
    val url: String?,
    val seconds: Int?,
    val tracking: SmoothieTrackingResponse?,
    val clickable: Boolean?
) {
    /**
     * Absent values fall back as follows: url becomes "", seconds 0 and clickable false. A missing
     * tracking object becomes SmoothieTracking() with its own defaults, while a present one goes
     * through toSmoothieTracking.
     */
    fun toSmoothieVideoItem(): SmoothieVideoItem {
        return SmoothieVideoItem(
            url = url.orEmpty(),
            seconds = seconds ?: 0,
            tracking = tracking?.toSmoothieTracking() ?: SmoothieTracking(),
            clickable = clickable ?: false
        )
    }
}
