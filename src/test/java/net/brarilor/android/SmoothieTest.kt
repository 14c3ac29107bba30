/*
 * Checks showSmoothie, which sends one load request for a list of SmoothieViews and fills each
 * view whose widget id has an item, leaving the rest empty. The three views are stacked in a
 * vertical layout set as the activity's content before any call. The first test follows the
 * request, the rendered texts, colour, description, video size and image, each widget's tracking,
 * and the click targets. The second shows that a refused token changes no view and starts nothing.
 */
package net.brarilor.android

import adserver.AdServer
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import net.brarilor.android.smoothie.SmoothieView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmoothieTest : AdTestSupport() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The widget ids appear in the request body in list order; "nobody" has no item, so its view
     * must stay empty.
     */
    private val known = SmoothieView(activity).apply { smoothieAdWidgetId = "smoothie-1" }
    private val second = SmoothieView(activity).apply { smoothieAdWidgetId = "smoothie-2" }
    private val unknown = SmoothieView(activity).apply { smoothieAdWidgetId = "nobody" }

    init {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            listOf(known, second, unknown).forEach { addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        })
    }

    @Test
    fun `a smoothie fills the view of its widget and reports progress and clicks`() {
        Brarilor.showSmoothie(scope, listOf(known, second, unknown), TOKEN)
        waitUntil { known.childCount > 0 }

        // One request serves all three views; its line holds the method, host and path with the
        // device query, followed by the JSON body.
        assertTrue(AdServer.requests.single().startsWith(
            "POST smoothie.ads.example/services/v3/load-mobile?device-model="
        ))
        assertTrue(AdServer.requests.single().endsWith(
            """{"widgets":["smoothie-1","smoothie-2","nobody"],"token":"$TOKEN","in_article":true}"""
        ))
        val texts = known.descendants<TextView>()
        assertEquals("Fresh fruit, every morning", texts.first().text)
        assertEquals("Order now", texts.last().text)
        // The button background is the item's colour, parsed to this ARGB int.
        assertEquals(0xffe91e63.toInt(), (texts.last().background as ColorDrawable).color)
        // The description is loaded into a WebView as HTML, so its markup stays in the loaded
        // data.
        val description = shadowOf(known.descendants<WebView>().single()).lastLoadDataWithBaseURL
        assertTrue(description.data.contains("<b>9am</b>"))
        assertEquals(0, unknown.childCount)
        // The video and its mask, a plain view over it, are the smoothie's width (320 px) / 1.7 tall
        val video = known.descendants<VideoView>().single()
        val mask = (video.parent as ViewGroup).getChildAt(1)
        assertEquals(listOf(188, 188), listOf(video, mask).map { it.layoutParams.height })
        // The second ImageView gets its drawable only after the image is fetched from the server,
        // so the test waits for it.
        waitUntil { known.descendants<ImageView>()[1].drawable != null }

        assertTrackedOnce(video, "smoothie-1", listOf(1_000 to "start",
            2_000 to "firstQuartile", 5_000 to "midpoint", 5_000 to "time", 7_000 to "thirdQuartile", 10_000 to "complete"))
        // Each widget of the call reports its own events
        assertTrackedOnce(second.descendants<VideoView>().first(), "smoothie-2", listOf(1_000 to "start"))

        texts.last().performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://smoothie.ads.example/click/smoothie-1"), opened.data)
        // The mask over the video opens the same click address as the button.
        mask.performClick()
        assertEquals(opened.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun `an unknown token leaves the views as they were`() {
        Brarilor.showSmoothie(scope, listOf(known, unknown), "Android:stranger")
        // Waits for the request to reach the server, then settles so that the refused answer is
        // handled before the views are checked.
        waitUntil { AdServer.requests.isNotEmpty() }
        settle()
        assertEquals(0, known.childCount)
        assertEquals(0, unknown.childCount)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
