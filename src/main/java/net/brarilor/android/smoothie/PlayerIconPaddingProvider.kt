package net.brarilor.android.smoothie

import android.content.Context
import net.brarilor.android.R

/**
 * Provides the desired padding for player icon.
 *
 * @param context Context used to access resources
 */
internal class PlayerIconPaddingProvider(
    private val context: Context,
) : () -> Int {
    override fun invoke(): Int {
        // getDimension yields pixels for the current density; toInt drops any fraction instead of
        // rounding.
        return context.resources.getDimension(R.dimen.player_icon_padding).toInt()
    }
}
