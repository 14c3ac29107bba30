/*
 * Holds six tracking strings read from JSON, any of which may be absent, and turns them into a
 * SmoothieTracking whose fields are never null.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonClass
import net.brarilor.android.model.SmoothieTracking

@JsonClass(generateAdapter = true)
data class SmoothieTrackingResponse(
	val start: String?,
	val firstQuartile: String?,
	val midpoint: String?,
	val thirdQuartile: String?,
	val complete: String?,
	val time: String?
) {
	/**
	 * Each missing value becomes an empty string, so {"start":"a"} yields start "a" and the other
	 * five fields "".
	 */
	fun toSmoothieTracking(): SmoothieTracking {
		return SmoothieTracking(
			start = start.orEmpty(),
			firstQuartile = firstQuartile.orEmpty(),
			midpoint = midpoint.orEmpty(),
			thirdQuartile = thirdQuartile.orEmpty(),
			complete = complete.orEmpty(),
			time = time.orEmpty()
		)
	}
}
