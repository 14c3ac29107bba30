/*
 * Builds an overlay entirely in init: a white column inside a rounded-corner frame. At its top is
 * a video section with a muted looping video, a click mask, a logo icon and the brand logo. Below
 * that come website and title texts, an HTML description and a button. The content properties
 * write straight into those child views, so they can be set in any order after construction.
 * Clicks on the mask and button go to onAdClickedListener with their source, and every touch also
 * passes through a gesture detector. playVideo starts a Timer that onDetachedFromWindow cancels.
 */
package net.brarilor.android.sticky_smoothie

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import coil.Coil
import coil.request.ImageRequest
import java.util.Timer
import java.util.TimerTask
import net.brarilor.android.BrarilorLogo
import net.brarilor.android.R
import net.brarilor.android.ctaColor
import net.brarilor.android.smoothie.DescriptionWebViewClient
import net.brarilor.android.smoothie.PlayerIconMarginProvider
import net.brarilor.android.smoothie.PlayerIconSizeProvider
import net.brarilor.android.smoothie.RegularTypefaceProvider
import net.brarilor.android.smoothie.SmoothieView

/**
 * A smoothie that sticks to the bottom of [activity]'s content; a swipe takes it off the screen.
 */
@SuppressLint("ViewConstructor")
class StickySmoothie(activity: Activity) : FrameLayout(activity) {

    private val videoView = VideoView(context)
    private val logoView = ImageView(context)
    private val websiteView = TextView(context)
    private val titleView = TextView(context)
    private val descriptionView = WebView(context)
    private val buttonView = TextView(context)

    /**
     * Each is computed once, on its first read in init below.
     */
    private val regularTypeface: Typeface by lazy(RegularTypefaceProvider(context))
    private val playerIconSize: Int by lazy(PlayerIconSizeProvider(context))
    private val playerIconMargin: Int by lazy(PlayerIconMarginProvider(context))
    /**
     * Built on the first touch, in dispatchTouchEvent.
     */
    private val gestureDetector by lazy(GestureDetectorInitializer(context, this))
    private var timer: Timer? = null

    /**
     * Either listener may stay null, and then its events are dropped; progressListener is called
     * on the Timer's own thread, not the main thread.
     */
    var progressListener: SmoothieView.ProgressListener? = null
    var onAdClickedListener: SmoothieView.OnAdClickedListener? = null

    var videoPath: String = ""
        set(value) {
            field = value
            videoView.setVideoPath(value)
        }

    /**
     * Has no backing field: it reads and writes the text view itself.
     */
    var webAddress: String
        get() = websiteView.text.toString()
        set(value) {
            websiteView.text = value
        }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var description: String = ""
        set(value) {
            field = value
            // Relative references in the HTML resolve against the app's assets folder.
            descriptionView.loadDataWithBaseURL("file:///android_asset/", value, "text/html", "UTF-8", "")
        }

    var buttonText: String
        get() = buttonView.text.toString()
        set(value) {
            buttonView.text = value
        }

    /**
     * A colour that can't be parsed falls back to the default button colour.
     */
    var buttonBackgroundColor: String = ""
        set(value) {
            field = value
            buttonView.setBackgroundColor(ctaColor(value))
        }

    var logo: String = ""
        set(value) {
            field = value
            // A blank value hides the view and loads nothing, but an image loaded earlier stays in
            // the hidden view.
            logoView.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            if (value.isNotBlank()) {
                Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(value).target(logoView).build())
            }
        }

    init {
        val videoSection = FrameLayout(context)
        videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            // Volume is zero on both channels, and this view has no control to raise it.
            mediaPlayer.setVolume(0f, 0f)
        }
        // The video takes the screen's width, at the ratio a smoothie's video has
        val videoHeight = (resources.displayMetrics.widthPixels / 1.7).toInt()
        videoSection.addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, videoHeight))
        // Overlay covering the video that reports clicks on it
        val mask = View(context).apply {
            // Sits above the video in the same frame, so taps on the video land here.
            setOnClickListener { onAdClickedListener?.clicked(SmoothieView.ClickSource.VIDEO) }
        }
        videoSection.addView(mask, LayoutParams(LayoutParams.MATCH_PARENT, videoHeight))
        videoSection.addView(logoView, LayoutParams(playerIconSize, playerIconSize, Gravity.TOP or Gravity.END).apply {
            setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
        })
        videoSection.addView(BrarilorLogo(context).brarilorLogoView)

        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.WHITE)
        }
        column.addView(videoSection)
        // Website and title share black text and the regular typeface.
        listOf(websiteView, titleView).forEach {
            it.setTextColor(Color.BLACK)
            it.typeface = regularTypeface
            column.addView(it)
        }
        descriptionView.webViewClient = DescriptionWebViewClient()
        column.addView(descriptionView)
        buttonView.apply {
            typeface = regularTypeface
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            // getDimension gives pixels as a float; toInt drops the fraction.
            val horizontalPadding = resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt()
            val verticalPadding = resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt()
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setOnClickListener { onAdClickedListener?.clicked(SmoothieView.ClickSource.BUTTON) }
        }
        column.addView(buttonView)

        // Rounded top corners: the sticky sits at the bottom of the screen
        val roundedCornerFrameLayout = RoundedCornerFrameLayout(context)
        roundedCornerFrameLayout.addView(column)
        addView(roundedCornerFrameLayout)
    }

    /**
     * The gesture detector sees every touch first; the views inside still get theirs.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val isGesture = gestureDetector.onTouchEvent(event)
        // Counts as handled if either a child or the detector took the event, so a gesture the
        // children ignore still reaches this view.
        return super.dispatchTouchEvent(event) || isGesture
    }

    /**
     * Starts the video and reports its position to [progressListener] every 250 ms.
     */
    fun playVideo() {
        videoView.start()
        // Calling again restarts playback but never adds a second timer.
        if (timer == null) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        progressListener?.onProgress(videoView.currentPosition)
                    }
                }, 250, 250)
            }
        }
    }

    /**
     * A sticky taken off the screen stops reporting progress.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        // A cancelled Timer can't schedule again, so clearing it lets playVideo create a fresh one
        // once the view is attached again.
        timer = null
    }

    interface StickySetupListener {
        fun onReady(stickySmoothie: StickySmoothie)
    }
}
