/*
 * Returns the player icon margin in pixels, re-read from resources on each call and truncated to
 * an integer.
 */
package net.brarilor.android.video_banner

import android.content.Context
import net.brarilor.android.R

internal class PlayerIconMarginLambda(
    private val context: Context,
) : () -> Int {

    override fun invoke(): Int {
        return context.resources
            .getDimension(R.dimen.player_icon_margin)
            .toInt()
    }
}
