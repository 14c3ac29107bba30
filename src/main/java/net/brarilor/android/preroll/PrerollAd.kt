/*
 * Plays an IMA preroll ad in front of a VideoView, then hands playback back to the content video.
 * init copies a PrerollParam into fields and builds the media controller, the ad player adapter
 * and an AdsLoader. requestAd then sends a tag URL, with content progress read from the VideoView.
 * Once the loader delivers an AdsManager, its events drive the flow: LOADED starts the ad, a pause
 * request saves the content position and stops playback, and a resume request or any error reloads
 * the content path and seeks back. init must run before requestAd, and destroy or destroyAd
 * releases the manager and the loader.
 */
package net.brarilor.android.preroll

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

class PrerollAd {

    /**
     * Set to null by destroy and destroyAd; after that, requestAd returns early and no new loader
     * can be created.
     */
    private var imaSdkFactory: ImaSdkFactory? = ImaSdkFactory.getInstance()
    private var mediaController: MediaController? = null
    private var videoView: VideoView? = null
    private var adsLoader: AdsLoader? = null
    /**
     * Assigned in initVideoPlayer; both the display container and the completion listeners read
     * it, so init must run first.
     */
    private lateinit var videoAdPlayerAdapter: VideoAdPlayerImpl
    private lateinit var adContainer: ViewGroup
    private var videoPath: String = ""
    private var videoPlayerContainer: View? = null
    private var adsManager: AdsManager? = null
    private var eventListener: PrerollEventListener? = null
    private var errorListener: PrerollErrorListener? = null
    private var adsLoaderListener: PrerollAdsLoaderListener? = null
    /**
     * Content position in milliseconds, captured when an ad asks to pause the content; init resets
     * it to 0 so a new session starts from the beginning.
     */
    private var savedPosition = 0
    private var isAdDisplayed = false

    fun init(param: PrerollParam) {
        savedPosition = 0
        // Throws IllegalArgumentException for a null VideoView before any field is assigned.
        require(param)
    }

    private fun require(param: PrerollParam) {
        if (param.videoView == null) {
            throw IllegalArgumentException("Android VideoView is null")
        }
        videoPath = param.videoPath
        adContainer = param.adContainer
        videoView = param.videoView
        eventListener = param.eventListener
        errorListener = param.errorListener
        adsLoaderListener = param.adsLoaderListener
        if (videoView != null) {
            initVideoPlayer(param)
        }
    }

    fun requestAd(tag: String) {
        // Returns without sending anything if init never set a VideoView or the factory has been
        // cleared.
        val videoView = videoView ?: return
        val request = imaSdkFactory?.createAdsRequest() ?: return
            request.setAdTagUrl(tag)
            // IMA polls this provider for content progress; VideoView reports milliseconds as Int,
            // which are widened to Long.
            request.setContentProgressProvider {
                VideoProgressUpdate(
                    videoView.currentPosition.toLong(),
                    videoView.duration.toLong()
                )
            }
            // If no loader exists, for example because settings creation returned null, the
            // request is silently dropped.
            adsLoader?.requestAds(request)

    }

    private fun createImaSdkSettings(): ImaSdkSettings? {
        val sdkSettings = imaSdkFactory?.createImaSdkSettings() ?: return null
        sdkSettings.language = "fa"

        return sdkSettings
    }

    private fun createAdDisplayContainer(vg: ViewGroup): AdDisplayContainer {

        // The adapter must already be assigned, which initVideoPlayer does just before this call.
        return ImaSdkFactory.createAdDisplayContainer(vg, videoAdPlayerAdapter)
    }

    private fun initVideoPlayer(param: PrerollParam) {
        val context = param.context
        mediaController = MediaController(context)
        mediaController?.setAnchorView(videoView)
        videoView?.setMediaController(mediaController)

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        videoAdPlayerAdapter =
            VideoAdPlayerImpl(
                videoView,
                audioManager
            )
        // A null settings object returns from initVideoPlayer here, so no listeners are added,
        // onAdsLoaderCreated is not called and no completion listener is set.
        adsLoader = imaSdkFactory?.createAdsLoader(
            context,
            createImaSdkSettings() ?: return,
            createAdDisplayContainer(adContainer)
        )
        adsLoader?.addAdErrorListener { adErrorEvent ->
            onAdErrorEvent(adErrorEvent)
        }

        // Each loaded response replaces adsManager; its listeners are attached before init, and
        // without rendering settings the manager is never initialised.
        adsLoader?.addAdsLoadedListener { adsManagerLoadedEvent ->
            adsManager = adsManagerLoadedEvent.adsManager
            adsManager?.addAdErrorListener { adErrorEvent ->
                onAdErrorEvent(adErrorEvent)
            }
            adsManager?.addAdEventListener { adEvent ->
                onAdEvent(adEvent)
            }
            adsManager?.init(createAdsRenderingSettings() ?: return@addAdsLoadedListener)
        }
        // Hands the loader to the caller; it may be null if the factory was null.
        adsLoaderListener?.onAdsLoaderCreated(adsLoader)

        // init video view
        videoView?.setOnCompletionListener {
            // When the video finishes, the adapter is notified; resumeContent installs the same
            // listener again.
            videoAdPlayerAdapter.onVideoAdComplete()
        }
    }

    private fun onAdErrorEvent(adErrorEvent: AdErrorEvent) {
        // On any error the content is reloaded and resumed at savedPosition before the caller's
        // listener is told.
        resumeContent()
        errorListener?.onAdError(adErrorEvent)
    }

    private fun onAdEvent(adEvent: AdEvent) {
        // The caller's listener sees every event before the internal handling below.
        eventListener?.onAdEvent(adEvent)

        when (adEvent.type) {
            AdEvent.AdEventType.STARTED -> {
            }
            // Playback of the ad starts only after IMA reports it is loaded.
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                isAdDisplayed = true
                pauseContentForAds()
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                isAdDisplayed = false
                resumeContent()
            }
            else -> {
                // event type with ordinal 5: hide the player and release the ads manager
                if (adEvent.type.ordinal == 5) {
                    videoPlayerContainer?.visibility = View.INVISIBLE
                    adsManager?.destroy()
                    adsManager = null
                }
            }
        }
    }

    private fun removeContainer() {
        adContainer.removeView(videoPlayerContainer)
    }

    private fun createAdsRenderingSettings(): AdsRenderingSettings? {
        return imaSdkFactory?.createAdsRenderingSettings()
    }

    private fun resumeContent() {
        videoView?.apply {
            // Setting the path again prepares a new player, because pauseContentForAds stopped the
            // old one. For example, a pause at 42000 ms leads to seekTo(42000), and a pause at 0
            // starts from the beginning.
            this.setVideoPath(videoPath)
            this.setMediaController(mediaController)
            this.setOnPreparedListener { mediaPlayer ->
                if (savedPosition > 0) {
                    mediaPlayer.seekTo(savedPosition)
                }
                mediaPlayer.start()
            }
            setOnCompletionListener {
                videoAdPlayerAdapter.onVideoAdComplete()
            }
        }
    }

    private fun pauseContentForAds() {
        videoView?.apply {
            // The position is read before stopPlayback, because once the VideoView has stopped it
            // no longer reports where playback was.
            savedPosition = this.currentPosition
            stopPlayback()
            // The content controls are detached while the ad runs; resumeContent attaches them
            // again.
            setMediaController(null)
        }
    }

    fun resumeAd() {
        adsManager?.resume()
    }

    fun pauseAd() {
        adsManager?.pause()
    }

    /**
     * Removes the view, destroys the manager, releases the loader and clears the factory;
     * afterwards requestAd does nothing.
     */
    fun destroy() {
        removeContainer()
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        imaSdkFactory = null
    }

    /**
     * Runs exactly the same teardown steps as destroy.
     */
    fun destroyAd() {
        removeContainer()
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        imaSdkFactory = null
    }
}
