/*
 * Holds the inputs that PrerollAd.init reads. A null videoView makes init throw
 * IllegalArgumentException, while each of the three listeners may be null.
 */
package net.brarilor.android.preroll

import android.content.Context
import android.view.ViewGroup
import android.widget.VideoView

data class PrerollParam(
    val context: Context,
    val videoView: VideoView?,
    val adContainer: ViewGroup,
    val videoPath: String,
    val eventListener: PrerollEventListener?,
    val errorListener: PrerollErrorListener?,
    val adsLoaderListener: PrerollAdsLoaderListener?
)
