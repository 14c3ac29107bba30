/*
 * Builds a tappable logo ImageView for a player overlay and animates its width between a square
 * icon and the drawable's full width. setupBrarilorIcon runs from init and prepares the view. It
 * sets a fixed height, margins, a translucent rounded background and padding, marks the view
 * expanded through its tag, loads brarilor_open through Coil and posts a first toggle. Each
 * toggle, whether from a tap or that post, reads the tag to choose a target width and animates
 * layoutParams.width. When the animation ends, it swaps the drawable and flips the tag.
 */
package net.brarilor.android

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

/**
 * Creating an instance builds the view and schedules the first toggle; callers attach
 * brarilorLogoView to a FrameLayout.
 */
class BrarilorLogo(private val context: Context) {

    /**
     * Assigned once in setupBrarilorIcon and never cleared, so the null-safe calls below only
     * satisfy the nullable type.
     */
    var brarilorLogoView: ImageView? = null
        private set

    /**
     * Resource dimensions come back in pixels as Float, and toInt truncates, so 12.7 becomes 12.
     * All four values are first read inside setupBrarilorIcon during init.
     */
    private val brarilorIconPadding by lazy {
        context.resources.getDimension(R.dimen.brarilor_icon_padding).toInt()
    }
    private val playerIconSize by lazy {
        context.resources.getDimension(R.dimen.player_icon_size).toInt()
    }
    private val playerIconMargin by lazy {
        context.resources.getDimension(R.dimen.player_icon_margin).toInt()
    }
    /**
     * Kept as Float because GradientDrawable.cornerRadius takes a Float.
     */
    private val playerIconRadius by lazy {
        context.resources.getDimension(R.dimen.player_icon_corner_radius)
    }

    init {
        setupBrarilorIcon()
    }

    private fun setupBrarilorIcon() {
        brarilorLogoView = ImageView(context).apply {

            // Height is fixed to playerIconSize while width starts as WRAP_CONTENT. Toggles then
            // overwrite the width with exact pixel values.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                playerIconSize
            ).apply {
                gravity = Gravity.START or Gravity.TOP
                setMargins(
                    playerIconMargin,
                    playerIconMargin,
                    playerIconMargin,
                    playerIconMargin
                )
            }

            background = createIconBackground()
            setPadding(
                brarilorIconPadding,
                brarilorIconPadding,
                brarilorIconPadding,
                brarilorIconPadding
            )

            setOnClickListener {
                toggleBrarilorLogo()
            }

        }

        brarilorLogoView?.tag = false
        brarilorLogoView?.let { imageView ->
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(R.drawable.brarilor_open)
                .target(imageView)
                .build()
            imageLoader.enqueue(request)
        }

        // Runs on the main thread 100 ms later. If the view has not been laid out by then, its
        // width is 0, and the first narrowing animates from 0 up to playerIconSize.
        Handler(Looper.getMainLooper()).postDelayed({
            toggleBrarilorLogo()
        }, 100)

    }


    private fun toggleBrarilorLogo() {
        // The tag holds the expanded state: true or null means collapsed, so the next toggle
        // widens; false means expanded. setupBrarilorIcon sets false, so the first toggle narrows to
        // the square icon.
        val isClose = brarilorLogoView?.tag == null || brarilorLogoView?.tag == true
        val startWidth = brarilorLogoView?.width ?: 0
        val targetWidth = if (isClose) {
            brarilorLogoView?.measure(
                View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(brarilorLogoView?.measuredHeight ?: 0, View.MeasureSpec.EXACTLY)
            )
            // The expanded width is the intrinsic width of the drawable shown at toggle time. That
            // is still the previous image, because the swap happens only in onAnimationEnd. A
            // missing drawable gives 0.
            brarilorLogoView?.drawable?.intrinsicWidth ?: 0
        } else {
            playerIconSize
        }

        val animator = ValueAnimator.ofInt(startWidth, targetWidth)
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            // Assigning layoutParams back requests a new layout, so each animated value resizes
            // the view.
            brarilorLogoView?.layoutParams = brarilorLogoView?.layoutParams?.apply {
                width = value
            }
        }
        animator.duration = 50
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Image and tag change only after the width reaches its target, so a tap during
                // the 50 ms animation still reads the old tag.
                brarilorLogoView?.setImageResource(if (isClose) R.drawable.brarilor_open else R.drawable.brarilor_close)
                brarilorLogoView?.tag = !isClose
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }


    private fun createIconBackground(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Parsed as ARGB, giving a partly transparent white.
            setColor(Color.parseColor("#B3FFFFFF"))
            cornerRadius = playerIconRadius

        }
    }

}
