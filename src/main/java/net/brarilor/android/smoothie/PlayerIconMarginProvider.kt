package net.brarilor.android.smoothie

import android.content.Context
import net.brarilor.android.R

/**
 * Provides the desired margin for player icon.
 *
 * @param context Context used to access resources
 */
internal class PlayerIconMarginProvider(
    private val context: Context,
) : () -> Int {
    override fun invoke(): Int {
        // getDimension returns pixels for the current density; toInt truncates the fraction, so
        // 12.7px becomes 12.
        return context.resources.getDimension(R.dimen.player_icon_margin).toInt()
    }
}
