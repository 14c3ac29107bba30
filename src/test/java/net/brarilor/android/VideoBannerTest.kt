/*
 * Checks showVideoBanner, which sends one load request for a list of VideoBannerViews and fills
 * only the view whose widget id has an item. The test checks the button's text and fallback
 * colour, the HTML description, and the video's address and image. It then checks the video's
 * tracking, and that only the button, not the view over the video, opens the click address.
 */
package net.brarilor.android

import adserver.AdServer
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import net.brarilor.android.video_banner.VideoBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoBannerTest : AdTestSupport() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val known = VideoBannerView(activity).apply { videoBannerAdWidgetId = "video-banner-1" }
    private val unknown = VideoBannerView(activity).apply { videoBannerAdWidgetId = "nobody" }

    init {
        activity.setContentView(LinearLayout(activity).apply {
            addView(known)
            addView(unknown)
        })
    }

    @Test
    fun `a video banner fills the view of its widget and a video that is not clickable opens nothing`() {
        Brarilor.showVideoBanner(scope, listOf(known, unknown), TOKEN)
        waitUntil { known.childCount > 0 }

        // The body lists both widget ids in view order with in_article set.
        assertTrue(AdServer.requests.single().endsWith(
            """{"widgets":["video-banner-1","nobody"],"token":"$TOKEN","in_article":true}"""
        ))
        val button = known.descendants<TextView>().single()
        assertEquals("See the bikes", button.text)
        // The colour in the data can't be parsed, so the button takes the fallback colour
        assertEquals(0xff0389d1.toInt(), (button.background as ColorDrawable).color)
        val description = shadowOf(known.descendants<WebView>().single()).lastLoadDataWithBaseURL
        assertTrue(description.data.contains("<i>free</i>"))
        val video = known.descendants<VideoView>().single()
        // The video plays from its widget's media address on the ad server.
        assertEquals("https://smoothie.ads.example/media/video-banner-1.mp4", shadowOf(video).videoPath)
        // The second ImageView gets its drawable only once the image has been fetched, so the test
        // waits for it.
        waitUntil { known.descendants<ImageView>()[1].drawable != null }
        assertEquals(0, unknown.childCount)

        assertTrackedOnce(video, "video-banner-1", listOf(1_000 to "start", 2_000 to "firstQuartile",
            4_000 to "midpoint", 5_000 to "time", 6_000 to "thirdQuartile", 8_000 to "complete"))

        (video.parent as android.view.ViewGroup).getChildAt(1).performClick()
        // The view laid over this video opens nothing, so no intent is recorded.
        assertNull(shadowOf(activity).nextStartedActivity)
        button.performClick()
        // The button still opens the widget's click address with ACTION_VIEW.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://smoothie.ads.example/click/video-banner-1"), opened.data)
    }
}
