package net.brarilor.android

import adserver.AdServer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

const val TOKEN = "Android:demo"

/** A lifecycle that stays resumed, for the calls that take a LifecycleCoroutineScope. */
val resumedLifecycle = object : Lifecycle() {
    // It always reports RESUMED and keeps no observers, so nothing tied to it is ever told to
    // stop.
    override val currentState = State.RESUMED
    override fun addObserver(observer: LifecycleObserver) {}
    override fun removeObserver(observer: LifecycleObserver) {}
}

/**
 * Starts the library against the ad server stand-in before each test and stops Koin after it.
 */
abstract class AdTestSupport {
    val scope = MainScope()

    @Before
    fun initializeLibrary() {
        AdServer.ensureStarted()
        // Cleared so that hits only counts this test's requests.
        AdServer.requests.clear()
        // Initialised before every test because stopKoin tears the library's context down after
        // each one.
        Brarilor.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopLibrary() {
        scope.cancel()
        // Stops Koin so the next test's initialize can start it again.
        stopKoin()
    }

    /** Runs the main looper until [condition] holds, while the network answers on other threads. */
    fun waitUntil(condition: () -> Boolean) {
        // A 10-second limit in real time. Each round runs 20 ms of looper time, checks the
        // condition, then sleeps 20 ms of real time.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Checked after idling, so callbacks posted from network answers have already run.
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** Lets the main looper and the network run for [millis], for checks that nothing happened. */
    fun settle(millis: Long = 1_500) {
        // The same loop as waitUntil but with no condition. The default 1.5 s is at most 75
        // rounds.
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Moves [video] past each mark and checks that each tracking address of [widget] was hit once. */
    fun assertTrackedOnce(video: VideoView, widget: String, marks: List<Pair<Int, String>>) {
        marks.forEach { (position, event) ->
            video.seekTo(position)
            // Waits for exactly one hit. If a mark is hit twice before the check, this waits until
            // it times out.
            waitUntil { hits("smoothie.ads.example/track/$widget/$event") == 1 }
        }
        // Settling and then checking every mark again catches a mark that was reported a second
        // time later.
        settle()
        marks.forEach { (_, event) -> assertEquals(1, hits("smoothie.ads.example/track/$widget/$event")) }
    }

    /**
     * Matches by suffix without the scheme, so a request counts whether it was made over http or
     * https.
     */
    fun hits(address: String) = AdServer.requests.count { it.endsWith(address.removePrefix("https://")) }
}

/** Every view from this one down, depth first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

/** Every view of type [T] from this one down, depth first. */
inline fun <reified T : View> View.descendants(): List<T> = allViews().filterIsInstance<T>()
