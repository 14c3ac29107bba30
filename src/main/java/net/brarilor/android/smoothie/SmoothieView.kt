/*
 * A vertical ad widget stacks a video section, a title, an HTML description and a call-to-action
 * button. The video section layers a click mask, a volume toggle, a logo and the brand logo over a
 * looping, muted VideoView. Callers must run setupViews before the internal setters, playVideo,
 * pause or resume; until then every child is null and those calls do nothing. playVideo starts a
 * timer that reports the playback position to the ProgressListener every 250 ms. pause saves the
 * position and stops the timer, and resume seeks back to it and plays. Clicks on the mask or the
 * button go to the OnAdClickedListener, tagged with a ClickSource.
 */
package net.brarilor.android.smoothie

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import android.webkit.WebView
import coil.Coil
import coil.request.ImageRequest
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmOverloads
import net.brarilor.android.R
import net.brarilor.android.BrarilorLogo

/**
 * setupViews fixes the vertical order of the children: the video section, then the title, the
 * description and the button.
 */
class SmoothieView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attributeSet, defStyle) {

    /**
     * These stay null until setupViews creates them, which is why every later use goes through a
     * safe call.
     */
    private var videoView: VideoView? = null
    private var titleView: TextView? = null
    private var descriptionView: WebView? = null
    private var buttonView: TextView? = null
    private var volumeView: ImageView? = null
    private var logoView: ImageView? = null
    private var mask: View? = null

    var smoothieAdWidgetId: String? = null

    /**
     * Each lazy value is computed once, on first access, by invoking its provider object with the
     * context.
     */
    private val regularTypeface: Typeface by lazy(RegularTypefaceProvider(context))

    private val playerIconSize: Int by lazy(PlayerIconSizeProvider(context))
    private val playerIconMargin: Int by lazy(PlayerIconMarginProvider(context))
    private val playerIconPadding: Int by lazy(PlayerIconPaddingProvider(context))
    private val playerIconRadius: Float by lazy(PlayerIconRadiusProvider(context))

    /**
     * Set only by the VideoView's prepared listener, so mute and unMute have no effect before the
     * video is prepared.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Playback position in milliseconds, saved by pause and used as the seek target by resume; it
     * stays 0 if pause was never called.
     */
    private var currentPosition = 0
    private var timer: Timer? = null
    private var progressListener: ProgressListener? = null
    private var onAdClickedListener: OnAdClickedListener? = null
    /**
     * Starts true to match the ic_volume_off icon set in setupVolumeIcon; toggleVolume keeps the
     * flag and the icon in step.
     */
    private var isMute = true

    /**
     * The null check keeps repeated playVideo calls from starting more than one timer at the same
     * time.
     */
    private fun setupTimer() {
        if (timer == null) {
            timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own background thread, so onProgress is not
                    // called on the UI thread.
                    progressListener?.onProgress(videoView?.currentPosition ?: 0)
                }
            }
            // The first report comes after 250 ms, then one every 250 ms until onVideoStop cancels
            // the timer.
            timer?.schedule(timerTask, 250, 250)
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and the next setupTimer
     * builds a new one.
     */
    private fun onVideoStop() {
        timer?.let {
            timer?.cancel()
            timer = null
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        this.setBackgroundColor(Color.WHITE)
        // The TypedArray must be recycled after the widget id is read from the XML attributes.
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SmoothieView)
        smoothieAdWidgetId = attributes.getString(R.styleable.SmoothieView_smoothieWidgetId)
        attributes.recycle()
    }

    /**
     * The video and mask heights come from this view's width at the moment this runs, so a call
     * before layout, when the width is 0, gives them zero height.
     */
    fun setupViews() {
        setupVideoSection()
        addTitleView()
        addDescriptionView()
        addButtonView()
    }

    private fun setupVideoSection() {
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // In a FrameLayout, later children draw on top. The mask covers the video, and the icons
        // sit above the mask, so taps on an icon reach it instead of the mask.
        setupVideoView()
        frameLayout.addView(videoView)

        setupMask()
        frameLayout.addView(mask)

        setupVolumeIcon()
        frameLayout.addView(volumeView)

        setupLogoIcon()
        frameLayout.addView(logoView)

        val brarilorLogoView = BrarilorLogo(context).brarilorLogoView
        frameLayout.addView(brarilorLogoView)

        addView(frameLayout)
    }

    private fun setupVideoView() {
        videoView = VideoView(context).apply {
            layoutParams =  FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (this@SmoothieView.width / 1.7).toInt()
            )
            setMediaController(null)
            setOnPreparedListener { mediaPlayer ->
                this@SmoothieView.mediaPlayer = mediaPlayer
                // The video loops and starts muted, matching the initial isMute state.
                mediaPlayer.isLooping = true
                mute()
            }
        }
    }

    // Overlay covering the video that reports clicks on it
    private fun setupMask() {
        mask = View(context).apply {
            layoutParams =  FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (this@SmoothieView.width / 1.7).toInt()
            )
            setOnClickListener{
                onAdClickedListener?.clicked(ClickSource.VIDEO)
            }
        }
    }

    private fun addTitleView() {
        titleView = TextView(context).apply {
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.BLACK)
            typeface = regularTypeface
        }
        addView(titleView)
    }

    private fun setupVolumeIcon() {
        volumeView = ImageView(context).apply {
            val layoutParams = FrameLayout.LayoutParams(
                    playerIconSize,
                    playerIconSize
            )
            // The volume icon sits in the bottom-end corner, and the logo icon sits in the top-end
            // corner.
            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
            layoutParams.setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
            setLayoutParams(layoutParams)
            background = createIconBackground( "#B3CCCCCC")
            setPadding(playerIconPadding, playerIconPadding, playerIconPadding, playerIconPadding)
            setImageResource(R.drawable.ic_volume_off)
            setOnClickListener{
                toggleVolume()
            }
        }
    }

    /**
     * Swaps the volume between 0 and 1 on both channels and switches the icon to the matching
     * drawable.
     */
    private fun toggleVolume() {
        if (isMute) {
            unMute()
            isMute = false
            volumeView?.setImageResource(R.drawable.ic_volume_on)
        } else {
            mute()
            isMute = true
            volumeView?.setImageResource(R.drawable.ic_volume_off)
        }
    }

    private fun mute() {
        mediaPlayer?.setVolume(0f, 0f)
    }

    private fun unMute() {
        mediaPlayer?.setVolume(1f, 1f)
    }

    private fun setupLogoIcon() {
        logoView = ImageView(context).apply {
            val layoutParams = FrameLayout.LayoutParams(
                    playerIconSize,
                    playerIconSize
            )
            layoutParams.gravity = Gravity.TOP or Gravity.END
            layoutParams.setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
            setLayoutParams(layoutParams)
            background = createIconBackground("#B3FFFFFF")
            setPadding(playerIconPadding, playerIconPadding, playerIconPadding, playerIconPadding)
        }
    }

    /**
     * Color.parseColor accepts #RRGGBB or #AARRGGBB strings. The result is a rounded rectangle
     * whose corners use playerIconRadius.
     */
    private fun createIconBackground(colorBackground:String): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(Color.parseColor(colorBackground))
        gradientDrawable.cornerRadius = playerIconRadius
        return gradientDrawable
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun addDescriptionView() {
        descriptionView = WebView(context).apply {
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            )
            val horizontalMargin = context.resources.getDimension(R.dimen.smoothie_desc_horizontal_margin).toInt()
            (layoutParams as MarginLayoutParams).setMargins(
                    horizontalMargin,
                    0,
                    horizontalMargin,
                    0
            )
        }

        // JavaScript runs for the HTML description, while access to file and content URLs stays
        // switched off.
        descriptionView?.settings?.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        descriptionView?.webViewClient = DescriptionWebViewClient()
        addView(descriptionView)
    }

    private fun addButtonView() {
        buttonView = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            typeface = regularTypeface
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(
                context.resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt()
            )
            setOnClickListener{
                onAdClickedListener?.clicked(ClickSource.BUTTON)
            }
        }
        addView(buttonView)
    }

    internal fun setVideoPath(videoPath: String) {
        videoView?.setVideoPath(videoPath)
    }

    internal fun setTitle(title: String) {
        titleView?.text = title
    }

    internal fun setDescription(description: String) {
        // The asset base URL lets relative references in the HTML resolve against the app's assets
        // folder.
        descriptionView?.loadDataWithBaseURL(
                "file:///android_asset/",
                description,
                "text/html",
                "UTF-8",
                ""
        )
    }

    internal fun setButtonText(buttonText: String) {
        buttonView?.text = buttonText
    }

    internal fun playVideo() {
        videoView?.start()
        setupTimer()
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun setButtonBackgroundColor(ctaBackgroundColor: String) {
        // Color.parseColor throws on a malformed string; this fallback colour is used then.
        val fallbackHex = "#0389d1"
        val backgroundColor = try {
            Color.parseColor(ctaBackgroundColor)
        } catch (exception: Exception) {
            Color.parseColor(fallbackHex)
        }
        buttonView?.setBackgroundColor(backgroundColor)
        // ACTION_DOWN highlights the button. ACTION_MOVE keeps the highlight only while the finger
        // stays inside the button. Every other action, such as UP or CANCEL, restores the
        // background colour captured in this call.
        buttonView?.setOnTouchListener { view, event ->
            if(event.action == MotionEvent.ACTION_DOWN) {
                buttonView?.setBackgroundColor(Color.parseColor("#f7af36"))
            } else if(event.action == MotionEvent.ACTION_MOVE) {
                if(isMovingPointInsideView(event.rawX,event.rawY)) buttonView?.setBackgroundColor(Color.parseColor("#f7af36")) else buttonView?.setBackgroundColor(backgroundColor)
            } else buttonView?.setBackgroundColor(backgroundColor)
            // Returning false leaves the event unconsumed, so the click listener set in
            // addButtonView still fires.
            false
        }
    }

    /**
     * Compares the raw screen coordinates with the button's on-screen bounds, edges included. For
     * a button at (100, 500) that is 200 by 80, x 300 is inside and x 301 is outside.
     */
    private fun isMovingPointInsideView(movingPointX:Float, movingPointY:Float):Boolean {
        val buttonLocation = IntArray(2)
        buttonLocation[0] = 0
        buttonLocation[1] = 0
        buttonView?.getLocationOnScreen(buttonLocation)

        if(movingPointX >= buttonLocation[0] && movingPointX <= buttonLocation[0] + (buttonView?.width ?: 0) && movingPointY >= buttonLocation[1] && movingPointY <= buttonLocation[1] + (buttonView?.height ?: 0)) return true
        return false
    }


    /**
     * Seeks to the position saved by pause, then plays, which also starts a fresh progress timer.
     */
    fun resume() {
        videoView?.seekTo(currentPosition)
        playVideo()
    }

    /**
     * The video is paused before its position is read, so the saved value is where playback
     * actually stopped.
     */
    fun pause() {
        videoView?.pause()
        currentPosition = videoView?.currentPosition ?: 0
        onVideoStop()
    }

    fun setProgressListener(progressListener: ProgressListener) {
        this.progressListener = progressListener
    }

    fun setOnAdClickedListener(onAdClickedListener: OnAdClickedListener) {
        this.onAdClickedListener = onAdClickedListener
    }

    fun setLogo(logo:String){
        // A blank string hides the logo view, while any other value is handed to Coil as the image
        // source.
        if(logo.isNotBlank()){
            logoView?.visibility = View.VISIBLE
            logoView?.let {
                val imageLoader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                    .data(logo)
                    .target(it)
                    .build()
                // Coil loads the image in the background and sets it on logoView when the load
                // finishes.
                imageLoader.enqueue(request)
            }
        }else{
            logoView?.visibility = View.GONE
        }
    }

    /**
     * Receives the current playback position in milliseconds while the progress timer runs.
     */
    interface ProgressListener {
        fun onProgress(progressInMillis: Int)
    }

    interface OnAdClickedListener {
        fun clicked( source: ClickSource)
    }

    /**
     * Tells the click listener whether the tap came from the call-to-action button or from the
     * mask over the video.
     */
    enum class ClickSource {
        BUTTON,
        VIDEO
    }
}
