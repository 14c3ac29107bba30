/*
 * Clips a FrameLayout's children to its bounds with the right-hand corners rounded, using a radius
 * read once from resources at construction.
 */
package net.brarilor.android.video_banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads
import net.brarilor.android.R

open class VideoBannerRoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var cornerRadius: Float = context.resources.getDimension(R.dimen.sticky_smoothie_corner_radius)
    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // Rewinding reuses the Path and drops the previous frame's shape, so size changes take
        // effect.
        clipPath.rewind()
        // Only the top-right and bottom-right corners are rounded
        clipPath.addRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f),
            Path.Direction.CW
        )
        // The clip affects only the children; the background is drawn earlier and stays square.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

}
