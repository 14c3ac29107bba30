package net.brarilor.android.smoothie

import android.content.Context
import net.brarilor.android.R

/**
 * Provides the desired radius for player icon.
 *
 * @param context Context used to access resources
 */
internal class PlayerIconRadiusProvider(
    private val context: Context,
) : () -> Float {
    override fun invoke(): Float {
        // The radius stays a Float, keeping sub-pixel precision that the integer providers lose.
        return context.resources.getDimension(R.dimen.player_icon_corner_radius)
    }
}
