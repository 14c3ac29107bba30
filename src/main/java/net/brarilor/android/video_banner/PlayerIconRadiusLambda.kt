/*
 * Returns the player icon corner radius in pixels, kept as a float so fractional radii survive.
 */
package net.brarilor.android.video_banner

import android.content.Context
import net.brarilor.android.R

internal class PlayerIconRadiusLambda(
    private val context: Context,
) : () -> Float {

    override fun invoke(): Float {
        return context.resources
            .getDimension(R.dimen.player_icon_corner_radius)
    }
}
