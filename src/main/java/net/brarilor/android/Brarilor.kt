package net.brarilor.android

import android.app.Activity
import android.app.Application

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

import net.brarilor.android.banner.BannerView
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.sticky_smoothie.StickySmoothie
import net.brarilor.android.video_banner.VideoBannerView

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

/**
 * Use this class to access available functionalities.
 */
object Brarilor {
    /**
     * Set only after Koin has started, so it never reads true when the module graph is
     * unavailable.
     */
    private var isInitialized = false
     /**
     * Injects [application] context to the Brarilor SDK.
     * You have to call this method to be able to use Brarilor functionalities.
     */
    @JvmStatic
    fun initialize(application: Application) {
        // Koin must start before the flag is set. Calling initialize twice starts Koin again,
        // which GlobalContext rejects with an exception.
        initDi(application)
        isInitialized = true
    }

    private fun initDi(application: Application) {
        GlobalContext.startKoin {
            androidContext(application)
            modules(libModules)
        }
    }

     /**
     * Requests a **VAST** address for [zoneId] and passes it to [listener].
     *
     * @param scope Will be used to run requests.
     * @param token Brarilor token.
     * Examples: Android:<zone-id>
     * IOS:<zone-id>
     * @param zoneId Brarilor [zoneId].
     * @param listener Gives the resulting VAST url.
     * @throws IllegalStateException if [initialize] has not been called.
     */
    @JvmStatic
    fun getVastAddress(
        scope: LifecycleCoroutineScope,
        token: String,
        zoneId: String,
        listener: VastListener,
    ) {
        // Only this entry point checks the flag; the show methods forward to BrarilorManager without
        // it.
        check(isInitialized) { "Brarilor is not initialized" }

        BrarilorManager.getVastAddress(scope, token, zoneId, listener)
    }

     /**
     * Fetches Brarilor data for [smoothieWidgets]
     * and shows them as rich media inside the given [SmoothieView]s.
     *
     * @param scope Will be used to run requests.
     * @param smoothieWidgets List of [SmoothieView] to be showed as RichMedia.
     * @param token Brarilor [token].
     */
    @JvmStatic
    fun showSmoothie(
        scope: CoroutineScope,
        smoothieWidgets: List<SmoothieView>,
        token: String,
    ) {
        BrarilorManager.showSmoothie(scope, smoothieWidgets, token)
    }

    /**
     * Fetches Brarilor data for [videoBannerWidgets] and shows them inside the given [VideoBannerView]s.
     *
     * @param scope Will be used to run requests.
     * @param videoBannerWidgets List of [VideoBannerView] to be filled.
     * @param token Brarilor [token].
     */
    @JvmStatic
    fun showVideoBanner(
        scope: CoroutineScope,
        videoBannerWidgets: List<VideoBannerView>,
        token: String,
    ) {
        BrarilorManager.showVideoBanner(scope, videoBannerWidgets, token)
    }

    /**
     * Fetches Brarilor data for bannerWidgets and shows them inside the given BannerView instances,
     * running requests in scope.
     */
    @JvmStatic
    fun showBanner(
        scope: CoroutineScope,
        bannerWidgets: List<BannerView>,
        token: String,
    ) {
        BrarilorManager.showBanner(scope, bannerWidgets, token)
    }

     /**
     * Fetches Brarilor data based on [token] and [zoneId].
     * If any Ad is returned for [token] and [zoneId],
     * Ad will be shown to user as full screen by [activity].
     *
     * @param scope To be used as scope.
     * @param activity Activity to start interstitial.
     * @param zoneId Brarilor zoneId.
     * @param token Brarilor token.
     * @param listener To get response.
     */
    @JvmStatic
    fun showInterstitialAd(
        scope: CoroutineScope,
        activity: Activity,
        zoneId: String,
        token: String,
        listener: LoadInterstitialListener,
    ) {
        BrarilorManager.showInterstitialAd(
            scope, activity, zoneId, token, listener
        )
    }

    /**
     * Fetches a sticky smoothie for token and zoneId and attaches it to activity, reporting setup
     * through stickySetupListener. Note the argument order differs from showInterstitialAd, where
     * zoneId precedes token.
     */
    @JvmStatic
    fun showStickySmoothie(
        scope: CoroutineScope,
        activity: Activity,
        token: String,
        zoneId: String,
        stickySetupListener: StickySmoothie.StickySetupListener,
    ) {
        BrarilorManager.showStickySmoothie(
            scope, activity, token, zoneId, stickySetupListener
        )
    }

    /**
     * This interface helps to get response back from loading a Brarilor interstitial ad.
     */
    interface LoadInterstitialListener {
        /**
         * Called when an ad is loaded and about to be shown full screen.
         */
        fun onLoad()
        /**
         * Called when no ad could be loaded for the given token and zone.
         */
        fun onError()
    }

    /**
     * This interface helps listening the vast url resulted by Brarilor.
     */
    interface VastListener {
        fun onVastRequestCompleted(vastUrl: String)
    }
}
