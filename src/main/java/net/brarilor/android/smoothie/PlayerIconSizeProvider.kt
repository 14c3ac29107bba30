package net.brarilor.android.smoothie

import android.content.Context
import net.brarilor.android.R

/**
 * Provides the desired size for player icon.
 *
 * @param context Context used to access resources
 */
internal class PlayerIconSizeProvider(
    private val context: Context,
) : () -> Int {
    override fun invoke(): Int {
        // The pixel size is truncated toward zero, so 47.9px gives 47 rather than 48.
        return context.resources.getDimension(R.dimen.player_icon_size).toInt()
    }
}
