/*
 * Builds one vertical screen holding a smoothie, a video banner, an image banner and a frame
 * around a VideoView, then hands each of them to a Brarilor call along with the activity's
 * lifecycle coroutine scope and TOKEN. The pre-roll is wired in two steps. First, init receives
 * the video view, its frame, a content address and three IMA listeners. Only later does the
 * getVastAddress callback pass the returned address to requestAd. IMA events and errors both
 * overwrite imaAnswer, which ExampleRun reads along with the three public view fields.
 */
package net.brarilor.example

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.core.app.ComponentActivity
import androidx.lifecycle.coroutineScope
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import net.brarilor.android.Brarilor
import net.brarilor.android.banner.BannerView
import net.brarilor.android.preroll.PrerollAd
import net.brarilor.android.preroll.PrerollAdsLoaderListener
import net.brarilor.android.preroll.PrerollErrorListener
import net.brarilor.android.preroll.PrerollEventListener
import net.brarilor.android.preroll.PrerollParam
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.sticky_smoothie.StickySmoothie
import net.brarilor.android.video_banner.VideoBannerView

const val TOKEN = "Android:demo"

/** The host's screen: it holds the library's views and calls each of its jobs. */
class ExampleActivity : ComponentActivity() {
    /**
     * Public so ExampleRun can reach the views; all three are assigned at the top of onCreate, and
     * reading one before that throws.
     */
    lateinit var smoothieView: SmoothieView
    lateinit var videoBannerView: VideoBannerView
    lateinit var bannerView: BannerView
    private val prerollAd = PrerollAd()
    /**
     * Holds only the latest IMA answer, since each event or error replaces it; it stays "nothing"
     * if IMA never calls back.
     */
    var imaAnswer = "nothing"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smoothieView = SmoothieView(this).apply { smoothieAdWidgetId = "smoothie-1" }
        videoBannerView = VideoBannerView(this).apply { videoBannerAdWidgetId = "video-banner-1" }
        bannerView = BannerView(this).apply { bannerAdWidgetId = "banner-1" }
        val videoView = VideoView(this)
        val prerollContainer = FrameLayout(this).apply { addView(videoView) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The smoothie sizes its video from its width: it takes the screen's, and is shown once laid out
            addView(smoothieView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Added without layout params, these take the vertical LinearLayout default of full
            // width and wrapped height; BannerView.setupView later replaces the banner's width.
            listOf(videoBannerView, bannerView, prerollContainer).forEach { addView(it) }
        })

        val scope = lifecycle.coroutineScope
        // Posted so it runs after the first layout pass has given the smoothie its width; the
        // calls after it run straight away.
        smoothieView.post { Brarilor.showSmoothie(scope, listOf(smoothieView), TOKEN) }
        Brarilor.showVideoBanner(scope, listOf(videoBannerView), TOKEN)
        Brarilor.showBanner(scope, listOf(bannerView), TOKEN)
        Brarilor.showStickySmoothie(scope, this, TOKEN, "zone-1", object : StickySmoothie.StickySetupListener {
            override fun onReady(stickySmoothie: StickySmoothie) {
                println("Sticky smoothie: onReady, \"${stickySmoothie.title}\"")
            }
        })
        // The zone id comes before the token here, the reverse of the order in showStickySmoothie
        // and getVastAddress.
        Brarilor.showInterstitialAd(scope, this, "zone-1", TOKEN, object : Brarilor.LoadInterstitialListener {
            override fun onLoad() = println("Interstitial: onLoad")
            override fun onError() = println("Interstitial: onError")
        })

        prerollAd.init(PrerollParam(this, videoView, prerollContainer, "https://smoothie.ads.example/media/content.mp4",
            object : PrerollEventListener {
                override fun onAdEvent(adEvent: AdEvent) {
                    imaAnswer = "the event ${adEvent.type}"
                }
            },
            object : PrerollErrorListener {
                override fun onAdError(adErrorEvent: AdErrorEvent) {
                    imaAnswer = "the error ${adErrorEvent.error}"
                }
            },
            object : PrerollAdsLoaderListener {
                override fun onAdsLoaderCreated(adsLoader: AdsLoader?) = println("Pre-roll: IMA ads loader $adsLoader")
            }
        ))
        // The address arrives only through this callback, so requestAd always runs after init
        // above.
        Brarilor.getVastAddress(scope, TOKEN, "zone-1", object : Brarilor.VastListener {
            override fun onVastRequestCompleted(vastUrl: String) {
                println("VAST address: $vastUrl")
                prerollAd.requestAd(vastUrl)
            }
        })
    }
}
