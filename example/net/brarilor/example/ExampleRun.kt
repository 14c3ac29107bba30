/*
 * Starts ExampleActivity under Robolectric on a 400dp by 1000dp screen with native graphics. It
 * lets the main looper and real time run so answers from other threads can land, then prints what
 * each ad placement ended up showing and every request AdServer recorded. views flattens a view
 * tree depth first, and shown turns that tree into text. The interstitial is found through the
 * intent the activity started and is launched from that same intent. The run ends by drawing the
 * whole window into a PNG.
 */
package net.brarilor.example

import adserver.AdServer
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import java.io.File
import java.time.Duration
import net.brarilor.android.interstitial.InterstitialAdActivity
import net.brarilor.android.sticky_smoothie.StickySmoothie
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the example host under Robolectric against the ad server stand-in and prints what each job
 * gave back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class, qualifiers = "w400dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The texts a view shows: its text views, and the HTML of its web views. */
    private fun shown(view: View) = views(view).mapNotNull {
        // Empty texts and web views that never loaded data map to null and drop out; with nothing
        // left, the result is "(nothing)".
        when (it) {
            is TextView -> it.text.toString().ifEmpty { null }
            is WebView -> shadowOf(it).lastLoadDataWithBaseURL?.data
            else -> null
        }
    }.joinToString(" | ").ifEmpty { "(nothing)" }

    /**
     * Advances the looper clock and real time together in 20 ms steps: run(6) makes 300 steps,
     * about six seconds of each.
     */
    private fun run(seconds: Long) {
        repeat((seconds * 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun example() {
        AdServer.ensureStarted()
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        run(6)

        // Robolectric's VideoView doesn't play: move the smoothie's video through its ten seconds
        val video = views(activity.smoothieView).filterIsInstance<VideoView>().first()
        (1..10).forEach {
            // Seeks to 1000, 2000 and so on up to 10000 ms, running one second of looper and real
            // time after each.
            video.seekTo(it * 1_000)
            run(1)
        }

        println("Smoothie: ${shown(activity.smoothieView)}")
        println("Video banner: ${shown(activity.videoBannerView)}")
        val banner = activity.bannerView.drawable
        println("Banner: image ${banner?.intrinsicWidth}x${banner?.intrinsicHeight}, width ${activity.bannerView.layoutParams.width}")
        // singleOrNull gives null both for no sticky and for more than one, so either case prints
        // "none".
        val sticky = views(activity.window.decorView).filterIsInstance<StickySmoothie>().singleOrNull()
        println("Sticky smoothie: " + (sticky?.let { shown(it) } ?: "none"))
        val started = shadowOf(activity).nextStartedActivity
        if (started?.component?.className == InterstitialAdActivity::class.java.name) {
            val interstitial = Robolectric.buildActivity(InterstitialAdActivity::class.java, started).setup().get()
            run(1)
            println("Interstitial: ${shown(interstitial.window.decorView)}")
        } else {
            println("Interstitial: none started")
        }
        println("Pre-roll: IMA answered ${activity.imaAnswer}")
        println("The ad server stand-in received:")
        AdServer.requests.forEach { println("  $it") }

        val root = activity.window.decorView
        // Sized from the decor view, which must already be laid out: a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/example-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $file")
    }
}
