/*
 * Returns the player icon size in pixels, truncated to an integer and re-read on each call.
 */
package net.brarilor.android.video_banner

import android.content.Context
import net.brarilor.android.R

internal class PlayerIconSizeLambda(
    private val context: Context,
) : () -> Int {

    override fun invoke(): Int {
        return context.resources
            .getDimension(R.dimen.player_icon_size)
            .toInt()
    }
}
