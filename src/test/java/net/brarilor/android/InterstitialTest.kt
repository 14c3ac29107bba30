/*
 * Drives the interstitial path end to end: showInterstitialAd loads an ad for a zone and token,
 * then reports to a LoadInterstitialListener. On success it starts InterstitialAdActivity with the
 * ad as a parcelable extra. The loaded case follows that intent into the activity, checks the
 * SmoothieView it builds, and then closes it. The refused case checks that a failing token reaches
 * onError and starts no activity. Every listener call lands in heard, which each waitUntil polls.
 */
package net.brarilor.android

import android.app.Activity
import android.os.Parcel
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import net.brarilor.android.interstitial.InterstitialAdActivity
import net.brarilor.android.model.Smoothie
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
class InterstitialTest : AdTestSupport() {
    /**
     * A created, started and resumed plain activity that makes the call; its shadow records the
     * intents it starts.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Callbacks are recorded in order, so comparing with a one-item list also proves that no
     * second callback came.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : Brarilor.LoadInterstitialListener {
        override fun onLoad() {
            heard += "load"
        }

        override fun onError() {
            heard += "error"
        }
    }

    @Test
    fun `a loaded interstitial starts its activity, which shows the ad and closes`() {
        Brarilor.showInterstitialAd(scope, host, "zone-1", TOKEN, listener)
        waitUntil { heard.isNotEmpty() }

        assertEquals(listOf("load"), heard)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InterstitialAdActivity::class.java.name, intent.component!!.className)
        // The ad crosses to the activity as a parcel
        @Suppress("DEPRECATION")
        val smoothie = intent.getParcelableExtra<Smoothie>("smoothie")!!
        // Round-trips the extra through a fresh Parcel to check that the items survive being
        // written and read back.
        val parcel = Parcel.obtain().apply { writeParcelable(smoothie, 0) }
        // Writing leaves the position at the end, so it goes back to 0 before the copy is read.
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        assertEquals(smoothie.items, parcel.readParcelable<Smoothie>(Smoothie::class.java.classLoader)!!.items)
        assertEquals(12, smoothie.items.single().video!!.seconds)
        val interstitial = Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup().get()
        val smoothieView = interstitial.window.decorView.descendants<SmoothieView>().single()
        assertEquals("zone-1", smoothieView.smoothieAdWidgetId)
        val video = smoothieView.descendants<VideoView>().single()
        // A width of 320 px divided by 1.7 gives 188 px, for both the video and the view laid over
        // it.
        assertEquals(listOf(188, 188), listOf(video, (video.parent as ViewGroup).getChildAt(1)).map { it.layoutParams.height })
        assertEquals("Learn a language in ten minutes a day", smoothieView.descendants<TextView>().first().text)
        assertEquals("Start learning", smoothieView.descendants<TextView>().last().text)

        // The close control is the last TextView in the whole window, after the ad's own texts.
        val close = interstitial.window.decorView.descendants<TextView>().last()
        close.performClick()
        assertTrue(interstitial.isFinishing)
    }

    @Test
    fun `a refused interstitial calls onError and starts nothing`() {
        // An unknown token is refused with a message, a blank one with a null body
        listOf("Android:stranger", "").forEach { token ->
            heard.clear()
            // heard was cleared just above, so each token's attempt is judged alone.
            Brarilor.showInterstitialAd(scope, host, "zone-1", token, listener)
            waitUntil { heard.isNotEmpty() }

            assertEquals(listOf("error"), heard)
            // nextStartedActivity takes the next recorded intent, so null shows that this attempt
            // started nothing.
            assertNull(shadowOf(host).nextStartedActivity)
        }
    }
}
