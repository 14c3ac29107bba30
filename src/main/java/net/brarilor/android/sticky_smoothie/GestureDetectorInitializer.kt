/*
 * Supplies, as a no-argument function, a GestureDetectorCompat whose detected gestures go to a
 * GestureListener bound to the given StickySmoothie.
 */
package net.brarilor.android.sticky_smoothie

import android.content.Context
import androidx.core.view.GestureDetectorCompat

internal class GestureDetectorInitializer(
    private val context: Context,
    private val stickySmoothie: StickySmoothie
) : () -> GestureDetectorCompat {
    override fun invoke(): GestureDetectorCompat {
        // Each invocation builds a fresh detector and listener rather than reusing one.
        return GestureDetectorCompat(context, GestureListener(stickySmoothie))
    }
}
