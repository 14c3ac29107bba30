package net.brarilor.android.sticky_smoothie

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Takes [stickySmoothie] off the screen when it is swiped away.
 */
internal class GestureListener(
    private val stickySmoothie: StickySmoothie
) : GestureDetector.SimpleOnGestureListener() {

    // A gesture starts with a down event, so it is claimed to receive the rest of it.
    override fun onDown(e: MotionEvent): Boolean = true

    /**
     * Any fling removes the sticky, whatever its direction or speed. e1 may be null, and it is
     * never read.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        (stickySmoothie.parent as? ViewGroup)?.removeView(stickySmoothie)
        return true
    }
}
