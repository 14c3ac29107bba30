package net.brarilor.android

import adserver.AdServer
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import net.brarilor.android.banner.BannerView
import net.brarilor.android.network.response.BannerItemResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest : AdTestSupport() {
    /**
     * The views are attached to the activity's content, so they are laid out and measured as they
     * would be in an app.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val known = BannerView(activity).apply { bannerAdWidgetId = "banner-1" }
    private val second = BannerView(activity).apply { bannerAdWidgetId = "banner-2" }
    private val unknown = BannerView(activity).apply { bannerAdWidgetId = "nobody" }

    init {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            listOf(known, second, unknown).forEach { addView(it) }
        })
    }

    @Test
    fun `a banner shows its image at its width, reports the view once and opens its click`() {
        Brarilor.showBanner(scope, listOf(known, second, unknown), TOKEN)
        waitUntil { hits("banner.ads.example/view/banner-1") > 0 && hits("banner.ads.example/view/banner-2") > 0 }
        // Settling after both view reports lets a repeated report arrive before the counts of one
        // below are checked.
        settle()

        assertTrue(AdServer.requests.first().startsWith("POST banner.ads.example/services/v2/load-mobile?device-model="))
        // The body names every widget in view order, "nobody" included. The server answers only
        // for the ones it knows.
        assertTrue(AdServer.requests.first().endsWith("""{"widgets":["banner-1","banner-2","nobody"],"token":"$TOKEN"}"""))
        assertEquals(1, AdServer.requests.count { it == "POST banner.ads.example/view/banner-1" })
        assertEquals(1, AdServer.requests.count { it == "POST banner.ads.example/view/banner-2" })
        assertEquals(320, known.drawable.intrinsicWidth)
        // The layout width follows the image's 320 px width.
        assertEquals(320, known.layoutParams.width)
        assertNull(unknown.drawable)

        known.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://banner.ads.example/click/banner-1"), opened.data)
    }

    @Test
    fun `a banner's size gives its width and height, with 320 by 250 for what can't be read`() {
        // The fifth argument is the size, written as WIDTHxHEIGHT.
        val item = BannerItemResponse("banner-2", null, null, null, "300x600").toBannerItem()
        assertEquals(300 to 600, item.width to item.height)
        val unreadable = BannerItemResponse("banner-3", null, null, null, "wide").toBannerItem()
        assertEquals(320 to 250, unreadable.width to unreadable.height)
    }
}
