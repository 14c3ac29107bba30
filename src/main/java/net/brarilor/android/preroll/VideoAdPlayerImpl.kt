/*
 * Adapts a VideoView to the IMA SDK's VideoAdPlayer interface so the SDK can drive ad playback and
 * hear back about it. loadAd stores the AdMediaInfo, and playAd sets the URI and the prepare,
 * error and completion listeners. Once the media is prepared, playback seeks to any saved
 * position, starts, and a 250 ms timer pushes progress to every registered callback. pauseAd saves
 * the position and stopAd halts playback, and both cancel the timer. Completion clears the saved
 * position and reports the ad ended. The progress, error and end reports all read adMediaInfo as
 * non-null, so loadAd must run before them.
 */
package net.brarilor.android.preroll

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

internal class VideoAdPlayerImpl(
    private val videoView: VideoView?,
    private val audioManager: AudioManager
) : VideoAdPlayer {

    // The timer thread reads it while the SDK adds and removes callbacks on the main thread.
    private val callbacks = CopyOnWriteArrayList<VideoAdPlayer.VideoAdPlayerCallback>()

    /**
     * Non-null only while progress is being reported; setupTimer creates it and onVideoAdStop
     * cancels and clears it. A cancelled java.util.Timer cannot schedule again, so each resume
     * needs a fresh one.
     */
    private var timer: Timer? = null

    /**
     * Ad length in milliseconds, set from the MediaPlayer when it is prepared; until then it stays
     * 0.
     */
    private var duration: Int = 0

    /**
     * Milliseconds saved by pauseAd. The next prepare seeks here when it is above zero, and
     * completion resets it so the next ad starts from the beginning.
     */
    private var currentPosition: Int = 0

    private var adMediaInfo: AdMediaInfo? = null

    init {
        // playAd installs its own completion listener, which replaces this one, so
        // content-complete is reported here only before the first playAd.
        videoView?.setOnCompletionListener { onVideoAdComplete() }
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // Reads the live position from the view rather than currentPosition, and needs a non-null
        // videoView.
        return VideoProgressUpdate(
            videoView!!.currentPosition.toLong(), duration.toLong()
        )
    }

    override fun getVolume(): Int {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The SDK takes a percentage, for example 7 of 15 is 46.
        return currentVolume * 100 / maxVolume
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        this.adMediaInfo = adMediaInfo
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        videoView?.setVideoURI(Uri.parse(adMediaInfo.url))
        videoView?.setOnPreparedListener { mp: MediaPlayer ->
            this.duration = mp.duration
            // Resume from the position saved when the ad was paused
            if (currentPosition > 0) {
                mp.seekTo(currentPosition)
            }
            mp.start()
            // Reporting starts only once the media is prepared, when duration holds the real
            // length.
            setupTimer()
        }

        videoView?.setOnErrorListener { _, what, _ ->
            onVideoAdError(what)
        }

        videoView?.setOnCompletionListener {
            currentPosition = 0
            onVideoAdEnded()
        }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "stopAd")
        videoView?.stopPlayback()
        onVideoAdStop()
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "pauseAd")
        currentPosition = videoView!!.currentPosition
        videoView.pause()
        onVideoAdStop()
    }

    override fun release() {}

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback)
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback)
    }

    private fun setupTimer() {
        Log.i(TAG, "startAdTracking")
        if (timer == null) {
            timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    onVideoAdProgress(adProgress)
                }
            }
            // The first report comes after 250 ms and then every 250 ms, on the Timer's own
            // background thread, which is why callbacks is a copy-on-write list.
            timer!!.schedule(timerTask, 250, 250)
        }
    }

    private fun onVideoAdStop() {
        Log.i(TAG, "stopAdTracking")
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private fun onVideoAdProgress(videoProgressUpdate: VideoProgressUpdate) {
        for (callback in callbacks) {
            callback.onAdProgress(adMediaInfo!!, videoProgressUpdate)
        }
    }

    private fun onVideoAdError(what: Int): Boolean {
        Log.i(TAG, "notifyImaSdkAboutAdError")
        when (what) {
            MediaPlayer.MEDIA_ERROR_TIMED_OUT ->
                Log.e(TAG, "notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED ->
                Log.e(TAG, "notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
        }
        for (callback in callbacks) {
            callback.onError(adMediaInfo!!)
        }
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called afterward.
        return true
    }

    private fun onVideoAdEnded() {
        Log.i(TAG, "notifyImaSdkAboutAdEnded")
        currentPosition = 0
        for (callback in callbacks) {
            callback.onEnded(adMediaInfo!!)
        }
    }

    fun onVideoAdComplete() {
        Log.i(TAG, "notifyImaOnContentCompleted")
        for (callback in callbacks) {
            callback.onContentComplete()
        }
    }

    companion object {
        private const val TAG = "PrerollVideoAdapter"
    }
}
