/*
 * Checks showStickySmoothie, which asks for one zone with in_sticky set. It adds a StickySmoothie
 * to the activity's content frame and passes that view to StickySetupListener.onReady. The first
 * test checks its placement, texts, tracking and click, then swipes it sideways and expects it to
 * be gone. The second shows that a refused token or an empty zone adds nothing and never calls
 * onReady.
 */
package net.brarilor.android

import adserver.AdServer
import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import net.brarilor.android.sticky_smoothie.StickySmoothie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickySmoothieTest : AdTestSupport() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The frame that holds the activity's content view; stickies() searches for the sticky under
     * it.
     */
    private val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
    private var ready: StickySmoothie? = null
    private val listener = object : StickySmoothie.StickySetupListener {
        override fun onReady(stickySmoothie: StickySmoothie) {
            ready = stickySmoothie
        }
    }

    private fun stickies() = content.descendants<StickySmoothie>()

    @Test
    fun `a sticky smoothie sits at the bottom centre until it is swiped away`() {
        Brarilor.showStickySmoothie(scope, activity, TOKEN, "zone-1", listener)
        waitUntil { ready != null }

        assertTrue(AdServer.requests.single().endsWith("""{"widgets":["zone-1"],"token":"$TOKEN","in_sticky":true}"""))
        val sticky = stickies().single()
        // The listener receives the very view that was added to the frame.
        assertSame(sticky, ready)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (sticky.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals("Learn a language in ten minutes a day", sticky.title)
        assertEquals("words.school.example", sticky.webAddress)
        assertEquals("Start learning", sticky.descendants<TextView>().last().text)

        assertTrackedOnce(sticky.descendants<VideoView>().single(), "zone-1", listOf(1_000 to "start"))
        sticky.descendants<TextView>().last().performClick()
        assertEquals(Uri.parse("https://smoothie.ads.example/click/zone-1"), shadowOf(activity).nextStartedActivity.data)

        val start = SystemClock.uptimeMillis()
        // Down at x 10, a move to 160 and up at 310, 20 ms apart, make a 300 px sideways drag over
        // 40 ms, after which the sticky must be gone from the frame.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 300f)
            .forEachIndexed { step, (action, x) ->
                sticky.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20L, action, 10f + x, 40f, 0))
            }
        assertTrue(stickies().isEmpty())
    }

    @Test
    fun `an unknown token or a zone with no ad adds no sticky and calls no listener`() {
        // The server answers the unknown token with 401, and the known token with an empty datas
        // list, because no item targets that zone.
        listOf("Android:stranger" to "zone-1", TOKEN to "zone-none").forEach { (token, zoneId) ->
            AdServer.requests.clear()
            Brarilor.showStickySmoothie(scope, activity, token, zoneId, listener)
            waitUntil { AdServer.requests.isNotEmpty() }
            settle()

            assertTrue(stickies().isEmpty())
            // ready is never reset between the cases, so null here covers both of them.
            assertNull(ready)
        }
    }
}
