/*
 * Once setupViews runs, lays out a row split equally between two halves. One half is a video
 * section with a muted looping VideoView, a click mask, a volume toggle, a logo icon and the brand
 * logo. The other is a column with an HTML description and a button. Every child view reference
 * stays null until setupViews runs, and the content setters reach the views only through those
 * references. So a value set before setupViews is kept in its field but never shown. toggleVolume
 * switches sound through the MediaPlayer captured when the video is prepared. playVideo starts a
 * Timer that reports progress, and clicks reach onAdClickedListener tagged with a ClickSource.
 */
package net.brarilor.android.video_banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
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
import kotlin.jvm.JvmOverloads
import net.brarilor.android.BrarilorLogo
import net.brarilor.android.R
import net.brarilor.android.ctaColor

/**
 * A banner with the ad's video on its start side and its description and button beside it.
 */
class VideoBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    VideoBannerRoundedCornerFrameLayout(context, attributeSet, defStyle) {

    /**
     * All five are null until setupViews fills them through the create functions; each call of
     * setupViews repoints them at its new views.
     */
    private var videoView: VideoView? = null
    private var descriptionView: WebView? = null
    private var buttonView: TextView? = null
    private var volumeView: ImageView? = null
    private var logoView: ImageView? = null

    var videoBannerAdWidgetId: String? = null

    /**
     * Each is computed once, on its first read while setupViews builds the icons and the button.
     */
    private val regularTypeface: Typeface by lazy(RegularTypefaceLambda(context))
    private val playerIconSize: Int by lazy(PlayerIconSizeLambda(context))
    private val playerIconMargin: Int by lazy(PlayerIconMarginLambda(context))
    private val playerIconPadding: Int by lazy(PlayerIconPaddingLambda(context))
    private val playerIconRadius: Float by lazy(PlayerIconRadiusLambda(context))

    /**
     * Set when the video is prepared; before that, toggleVolume changes only isMute and the icon.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var timer: Timer? = null
    /**
     * Starts true to match the zero volume set on prepare and the volume-off icon.
     */
    private var isMute = true

    var progressListener: ProgressListener? = null
    var onAdClickedListener: OnAdClickedListener? = null

    var videoPath: String = ""
        set(value) {
            field = value
            videoView?.setVideoPath(value)
        }

    var description: String = ""
        set(value) {
            field = value
            descriptionView?.loadDataWithBaseURL("file:///android_asset/", value, "text/html", "UTF-8", "")
        }

    var buttonText: String = ""
        set(value) {
            field = value
            buttonView?.text = value
        }

    /**
     * A colour that can't be parsed falls back to the default button colour.
     */
    var buttonBackgroundColor: String = ""
        set(value) {
            field = value
            buttonView?.setBackgroundColor(ctaColor(value))
        }

    var logo: String = ""
        set(value) {
            field = value
            logoView?.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            // Loads only when the logo view exists and the value is not blank; a blank value hides
            // the view.
            logoView?.takeIf { value.isNotBlank() }?.let {
                Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(value).target(it).build())
            }
        }

    init {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Each call adds one more row to this frame.
     */
    fun setupViews() {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Zero width with weight 1 on both halves splits the row's width equally.
        row.addView(createVideoSection(), LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        column.addView(createDescriptionView())
        column.addView(createButtonView())
        row.addView(column, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(row)
    }

    private fun createVideoSection(): FrameLayout {
        val frameLayout = FrameLayout(context)
        videoView = VideoView(context).apply {
            setMediaController(null)
            setOnPreparedListener { mediaPlayer ->
                this@VideoBannerView.mediaPlayer = mediaPlayer
                mediaPlayer.isLooping = true
                mediaPlayer.setVolume(0f, 0f)
            }
        }
        // The video takes half the screen's width, at the ratio a smoothie's video has
        val videoHeight = (resources.displayMetrics.widthPixels / 2 / 1.7).toInt()
        frameLayout.addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, videoHeight))
        // Overlay covering the video that reports clicks on it
        val mask = View(context).apply {
            setOnClickListener { onAdClickedListener?.clicked(ClickSource.VIDEO) }
        }
        frameLayout.addView(mask, LayoutParams(LayoutParams.MATCH_PARENT, videoHeight))
        // Starts with the volume-off image, matching isMute; its background colour and corners
        // come from createIcon.
        volumeView = createIcon(Gravity.BOTTOM or Gravity.END, "#B3CCCCCC").apply {
            setImageResource(R.drawable.ic_volume_off)
            setOnClickListener { toggleVolume() }
        }
        frameLayout.addView(volumeView)
        logoView = createIcon(Gravity.TOP or Gravity.END, "#B3FFFFFF")
        frameLayout.addView(logoView)
        frameLayout.addView(BrarilorLogo(context).brarilorLogoView)
        return frameLayout
    }

    /**
     * Makes a square icon of playerIconSize, placed by iconGravity, with equal margins and padding
     * on every side. Behind it sits a rounded rectangle filled with colorBackground, which
     * parseColor must accept or it throws.
     */
    private fun createIcon(iconGravity: Int, colorBackground: String) = ImageView(context).apply {
        layoutParams = LayoutParams(playerIconSize, playerIconSize).apply {
            gravity = iconGravity
            setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
        }
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(colorBackground))
            cornerRadius = playerIconRadius
        }
        setPadding(playerIconPadding, playerIconPadding, playerIconPadding, playerIconPadding)
    }

    private fun toggleVolume() {
        isMute = !isMute
        // Full volume is 1 and muted is 0, applied to both channels.
        val volume = if (isMute) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
        volumeView?.setImageResource(if (isMute) R.drawable.ic_volume_off else R.drawable.ic_volume_on)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createDescriptionView() = WebView(context).apply {
        // JavaScript runs in the description while file and content access stay off.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        webViewClient = AddDescriptionWebViewClient()
        descriptionView = this
    }

    private fun createButtonView() = TextView(context).apply {
        typeface = regularTypeface
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        val horizontalPadding = context.resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt()
        val verticalPadding = context.resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setOnClickListener { onAdClickedListener?.clicked(ClickSource.BUTTON) }
        buttonView = this
    }

    /**
     * Starts the video and reports its position to [progressListener] every 250 ms.
     */
    fun playVideo() {
        videoView?.start()
        // Repeated calls restart playback but keep the single timer.
        if (timer == null) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own thread, reporting 0 when there is no video view.
                        progressListener?.onProgress(videoView?.currentPosition ?: 0)
                    }
                }, 250, 250)
            }
        }
    }

    /**
     * Receives the playback position in milliseconds.
     */
    interface ProgressListener {
        fun onProgress(progressInMillis: Int)
    }

    interface OnAdClickedListener {
        fun clicked(source: ClickSource)
    }

    enum class ClickSource {
        BUTTON,
        VIDEO
    }
}
