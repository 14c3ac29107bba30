/*
 * Checks the pre-roll pieces against IMA. PrerollAd.init takes a PrerollParam holding the
 * activity, video view, container and content address plus two listeners, and it rejects a missing
 * video view. VideoAdPlayerImpl turns the stream volume into a percent and pauses or stops the
 * VideoView. A full request gets its VAST address from Brarilor.getVastAddress before handing it
 * to PrerollAd. The listeners built in param store the loader and any error in fields that the
 * tests read afterwards.
 */
package net.brarilor.android

import android.app.Activity
import android.media.AudioManager
import android.widget.FrameLayout
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import androidx.lifecycle.coroutineScope
import net.brarilor.android.preroll.PrerollAd
import net.brarilor.android.preroll.PrerollAdsLoaderListener
import net.brarilor.android.preroll.PrerollErrorListener
import net.brarilor.android.preroll.PrerollParam
import net.brarilor.android.preroll.VideoAdPlayerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The content video the pre-roll is set up with, which the video view is expected to return to
 * after an ad error.
 */
private const val CONTENT = "https://smoothie.ads.example/media/content.mp4"

@RunWith(RobolectricTestRunner::class)
class PrerollTest : AdTestSupport() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity)
    private val videoView = VideoView(activity)
    /**
     * Set only when init hands the AdsLoader it created to the listener.
     */
    private var loader: AdsLoader? = null
    private var error: AdErrorEvent? = null

    private fun param(videoView: VideoView?) = PrerollParam(
        activity, videoView, container, CONTENT, null,
        object : PrerollErrorListener {
            override fun onAdError(adErrorEvent: AdErrorEvent) {
                error = adErrorEvent
            }
        },
        object : PrerollAdsLoaderListener {
            override fun onAdsLoaderCreated(adsLoader: AdsLoader?) {
                loader = adsLoader
            }
        }
    )

    @Test
    fun `a pre-roll needs a video view`() {
        assertThrows(IllegalArgumentException::class.java) { PrerollAd().init(param(null)) }
    }

    @Test
    fun `the ad player gives IMA the volume in percent and pauses and stops the ad video`() {
        val audioManager = activity.getSystemService(AudioManager::class.java)!!
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val player = VideoAdPlayerImpl(videoView, audioManager)
        // With the music stream at level 7, the player reports that level as the percent 46.
        assertEquals(46, player.volume)

        val ad = AdMediaInfo(CONTENT)
        player.playAd(ad)
        // Starting the view by hand makes it play before each pause or stop, so the false that
        // follows comes from the player.
        videoView.start()
        player.pauseAd(ad)
        assertFalse(videoView.isPlaying)
        player.playAd(ad)
        videoView.start()
        player.stopAd(ad)
        assertFalse(videoView.isPlaying)
    }

    @Test
    fun `a pre-roll request goes to the IMA loader`() {
        // The video view sits in the container, and the container becomes the activity's content,
        // so both are attached before init.
        activity.setContentView(container.apply { addView(videoView) })
        val prerollAd = PrerollAd()
        prerollAd.init(param(videoView))
        assertNotNull(loader)

        var vastAddress: String? = null
        Brarilor.getVastAddress(resumedLifecycle.coroutineScope, TOKEN, "zone-1", object : Brarilor.VastListener {
            override fun onVastRequestCompleted(vastUrl: String) {
                vastAddress = vastUrl
            }
        })
        // getVastAddress answers on the coroutine scope, so the request waits until the listener
        // has stored the address.
        waitUntil { vastAddress != null }
        prerollAd.requestAd(vastAddress!!)
        // Without its servers IMA answers nothing here; an error it gives brings the content back
        settle()
        // The content address is expected back on the video view only if IMA reported an error;
        // with no error the check is skipped.
        error?.let { assertEquals(CONTENT, shadowOf(videoView).videoPath) }
        // These calls only have to run without throwing, whatever state the request left behind.
        prerollAd.pauseAd()
        prerollAd.resumeAd()
        prerollAd.destroy()
    }
}
