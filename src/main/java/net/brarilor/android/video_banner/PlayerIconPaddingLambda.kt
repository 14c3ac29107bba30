/*
 * Returns the player icon padding as whole pixels, re-read from resources every time it is
 * invoked.
 */
package net.brarilor.android.video_banner

import android.content.Context
import net.brarilor.android.R

internal class PlayerIconPaddingLambda(
    private val context: Context,
) : () -> Int {

    override fun invoke(): Int {
        return context.resources
            .getDimension(R.dimen.player_icon_padding)
            .toInt()
    }
}
