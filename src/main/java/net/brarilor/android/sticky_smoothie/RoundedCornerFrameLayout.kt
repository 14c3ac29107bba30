package net.brarilor.android.sticky_smoothie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import net.brarilor.android.R

/**
 * FrameLayout used in a Sticky Smoothie.
 * Draws rounded corners at the top of Sticky Smoothie.
 *
 * @param context  The context in which the RoundedCornerFrameLayout is created.
 * @param attrs    The attributes of the XML tag that is inflating the RoundedCornerFrameLayout.
 * @param defStyleAttr The default style to apply to this RoundedCornerFrameLayout.
 */
class RoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once at construction in pixels; a later configuration change does not update it.
     */
    private var cornerRadius: Float = context.resources.getDimension(
        R.dimen.sticky_smoothie_corner_radius
    )
    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // Rewind clears the previous path each frame, so a resized view never keeps old corner
        // geometry.
        clipPath.rewind()
        // Eight radii as x,y pairs clockwise from top-left: only top-left and top-right are
        // rounded, the bottom corners stay square.
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0f,
                0f,
                0f,
                0f,
            ),
            Path.Direction.CW
        )
        // Clipping must precede super.dispatchDraw so the children are drawn inside the rounded
        // shape.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }
}
