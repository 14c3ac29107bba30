/*
 * Connects the SDK's ad calls to use cases looked up through Koin and to the ad views they fill.
 * Each show method looks up its use case on the calling thread, then launches a coroutine in the
 * caller's scope that hands the fetch to a request object or helper function. The setup methods
 * take fetched items, match them to widgets by id, fill in the views, attach progress and click
 * listeners, and start playback. It also reports device details and an advertising id, which falls
 * back to a random hex id stored in SharedPreferences.
 */
package net.brarilor.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.ads.identifier.AdvertisingIdClient

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.brarilor.android.banner.BannerView
import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.sticky_smoothie.StickySmoothie
import net.brarilor.android.usecase.GetBannerUseCase
import net.brarilor.android.usecase.GetSmoothieUseCase
import net.brarilor.android.usecase.GetStickySmoothieUseCase
import net.brarilor.android.usecase.SendBannerEventUseCase
import net.brarilor.android.usecase.SendSmoothieEventUseCase
import net.brarilor.android.video_banner.VideoBannerView

internal object BrarilorManager {

    internal fun showInterstitialAd(
        scope: CoroutineScope,
        activity: Activity,
        zoneId: String,
        token: String,
        listener: Brarilor.LoadInterstitialListener
    ) {
        // Showing an interstitial only starts the preload; the listener is informed from
        // PreloadInterstitialRequest.
        preloadInterstitial(scope, activity, zoneId, token, listener)
    }

    private fun preloadInterstitial(
        scope: CoroutineScope,
        activity: Activity,
        zoneId: String,
        token: String,
        listener: Brarilor.LoadInterstitialListener
    ) {
        // The lookup runs before launch, so a Koin failure is thrown to the caller instead of
        // inside the coroutine.
        val smoothieUseCase: GetSmoothieUseCase = injectByKoin()
        scope.launch {
            // The request object is built and invoked inside the coroutine, so the fetch never
            // runs on the calling thread.
            PreloadInterstitialRequest(smoothieUseCase, zoneId, token, listener, activity)()
        }
    }

    internal fun showStickySmoothie(
        scope: CoroutineScope,
        activity: Activity,
        token: String,
        zoneId: String,
        stickySetupListener: StickySmoothie.StickySetupListener
    ) {
        // As with the interstitial, the use case is looked up before launching, and the scope is
        // passed on so the widget's listeners can launch their own work later.
        val stickySmoothieUseCase: GetStickySmoothieUseCase = injectByKoin()
        scope.launch {
            showStickySmoothieWidget(
                stickySmoothieUseCase,
                zoneId,
                token,
                activity,
                scope,
                stickySetupListener
            )
        }
    }

    /**
     * If the result has no items, this returns before onReady, so the setup listener is never
     * called for an empty zone.
     */
    internal fun setupStickySmoothieWidget(
        activity: Activity,
        result: Resource.Success<Smoothie>,
        scope: CoroutineScope,
        stickySetupListener: StickySmoothie.StickySetupListener
    ) {
        // A zone with no ad answers with no items: then no widget is added.
        if (result.data.items.isEmpty()) return
        val stickySmoothieWidget = StickySmoothie(activity)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // addContentView lays the widget over the activity's existing content, pinned to the
            // bottom centre at its own wrapped size.
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        activity.addContentView(stickySmoothieWidget, layoutParams)
        val sendSmoothieEventUseCase: SendSmoothieEventUseCase = injectByKoin()
        // Only the first item is ever shown in the sticky widget.
        val smoothieItem = result.data.items.first()

        stickySmoothieWidget.apply {
            // A missing video url is turned into an empty string instead of being passed on as
            // null.
            videoPath = (smoothieItem.video?.url).orEmpty()
            webAddress = smoothieItem.website
            title = smoothieItem.title
            description = smoothieItem.description
            buttonText = smoothieItem.ctaTextTitle
            buttonBackgroundColor = smoothieItem.ctaBackgroundColor
            logo = smoothieItem.logo
            progressListener = StickySmoothieProgressListener(scope, sendSmoothieEventUseCase, smoothieItem)
            onAdClickedListener = StickySmoothieClickListener(smoothieItem, stickySmoothieWidget)
            // Playback starts only after every field and both listeners have been assigned.
            playVideo()
        }
        // The listener receives the widget only after it has been attached to the activity and
        // playback has started.
        stickySetupListener.onReady(stickySmoothieWidget)
    }

    internal fun showVideoBanner(
        scope: CoroutineScope, videoBannerWidgets: List<VideoBannerView>,
        token: String
    ) {
        val smoothieUseCase: GetSmoothieUseCase = injectByKoin()
        scope.launch {
            showVideoBannerWidgets(videoBannerWidgets, smoothieUseCase, token, scope)
        }
    }

    /**
     * Each widget takes the first item whose targetId equals its id. Widgets with no match are
     * left untouched, and items that match no widget are ignored. For example, widgets A and B
     * with items targeting B and C fill only B. onProgress defaults to a no-op.
     */
    internal fun setupVideoBannerWidgets(
        smoothieWidgets: List<VideoBannerView>,
        items: List<SmoothieItem>,
        scope: CoroutineScope,
        onProgress: (Int) -> Unit = {}
    ) {
        smoothieWidgets.forEach { widget ->
            items.find { it.targetId == widget.videoBannerAdWidgetId }?.let { smoothieItem ->
                val sendSmoothieEventUseCase: SendSmoothieEventUseCase = injectByKoin()
                // Views are set up before any field is assigned to them.
                widget.setupViews()
                widget.videoPath = smoothieItem.video?.url.orEmpty()
                widget.description = smoothieItem.description
                widget.buttonText = smoothieItem.ctaTextTitle
                widget.buttonBackgroundColor = smoothieItem.ctaBackgroundColor
                widget.logo = smoothieItem.logo
                // The progress listener gets the caller's scope and onProgress callback so it can
                // send events for this item.
                widget.progressListener = VideoBannerProgressListener(scope, onProgress, sendSmoothieEventUseCase, smoothieItem)
                widget.onAdClickedListener = VideoBannerClickListener(smoothieItem, widget)
                widget.playVideo()
            }
        }
    }

    internal fun openLink(
        link: String,
        context: Context
    ) {
        // ACTION_VIEW with the parsed link lets the system choose which app opens it.
        val urlIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(link)
        }

        context.startActivity(urlIntent)
    }

    internal fun showBanner(
        scope: CoroutineScope, bannerWidgets: List<BannerView>,
        token: String
    ) {
        // The use case is looked up before launching. The actual fetch and widget filling happen
        // in showBannerWidgets within the same scope.
        val bannerUseCase: GetBannerUseCase = injectByKoin()
        scope.launch {
            showBannerWidgets(bannerWidgets, bannerUseCase, token, scope)
        }
    }

    internal fun showSmoothie(scope: CoroutineScope, smoothieWidgets: List<SmoothieView>, token: String) {
        val smoothieUseCase: GetSmoothieUseCase = injectByKoin()
        scope.launch {
            showSmoothieWidgets(smoothieWidgets, smoothieUseCase, token, scope)
        }
    }

    /**
     * Banners are matched on the item's id rather than a targetId. Each matched widget gets the
     * thumbnail and width, a click action, and a launch action that can send banner events in the
     * given scope.
     */
    internal fun setupBannerWidgets(
        bannerWidgets: List<BannerView>,
        result: Resource.Success<Banner>,
        scope: CoroutineScope
    ) {
        bannerWidgets.forEach { widget ->
            result.data.items.find { it.id == widget.bannerAdWidgetId }?.let { banner ->
                val sendBannerEventUseCase: SendBannerEventUseCase = injectByKoin()
                widget.setupView(
                    banner.thumbnail,
                    BannerClickAction(banner, widget),
                    BannerLaunchAction(scope, sendBannerEventUseCase, banner),
                    banner.width
                )
            }
        }
    }

    /**
     * This works like setupVideoBannerWidgets but uses the smoothie view's setter methods, also
     * sets a title, and matches each widget's smoothieAdWidgetId against item targetIds.
     */
    internal fun setupSmoothieWidgets(
        smoothieWidgets: List<SmoothieView>,
        items: List<SmoothieItem>,
        scope: CoroutineScope,
        onProgress: (Int) -> Unit = {}
    ) {
        smoothieWidgets.forEach { widget ->
            items.find { it.targetId == widget.smoothieAdWidgetId }?.let { smoothieItem ->
                val sendSmoothieEventUseCase: SendSmoothieEventUseCase = injectByKoin()
                widget.setupViews()
                widget.setVideoPath(smoothieItem.video?.url.orEmpty())
                widget.setTitle(smoothieItem.title)
                widget.setDescription(smoothieItem.description)
                widget.setButtonText(smoothieItem.ctaTextTitle)
                widget.setButtonBackgroundColor(smoothieItem.ctaBackgroundColor)
                widget.setLogo(smoothieItem.logo)
                widget.setProgressListener(SmoothieProgressListener(scope, onProgress, sendSmoothieEventUseCase, smoothieItem))
                widget.setOnAdClickedListener(SmoothieAdClickListener(smoothieItem, widget))
                // As in the other setups, the video starts only after all fields and listeners are
                // assigned.
                widget.playVideo()
            }
        }
    }

    /**
     * Unlike the show methods, nothing is looked up here. The token, zone and listener go straight
     * into the request object inside the coroutine.
     */
    fun getVastAddress(
        scope: CoroutineScope,
        token: String,
        zoneId: String,
        listener: Brarilor.VastListener
    ) {
        scope.launch {
            VastAddressRequest(token, zoneId, listener)()
        }
    }

    /**
     * The first call generates an id and stores it. Later calls read the stored value back, so the
     * id stays the same for the app's stored preferences.
     */
    internal fun getOrCreateAdvertisingId(context: Context): String {
        val savedAdvertiseId = getAdvertiseIdFromSharedPreferences(context)
        // A stored empty string counts as missing and triggers a new id.
        if (savedAdvertiseId.isEmpty()) {
            val newAdvertiseId = generateRandomHexString()
            saveAdvertiseIdToSharedPreferences(context, newAdvertiseId)
            return newAdvertiseId
        }
        return savedAdvertiseId
    }

    private fun saveAdvertiseIdToSharedPreferences(context: Context, advertiseId: String) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(BrarilorConstant.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(BrarilorConstant.ADVERTISE_ID_KEY, advertiseId)
        // apply writes to disk in the background, but later reads from the same preferences see
        // the new value at once.
        editor.apply()
    }

    private fun getAdvertiseIdFromSharedPreferences(context: Context): String {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(BrarilorConstant.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        // getString's nullable result is collapsed to an empty string, so an absent key and an
        // empty value are handled alike.
        return sharedPreferences.getString(BrarilorConstant.ADVERTISE_ID_KEY, "") ?: ""
    }

    /**
     * Each character is drawn on its own from sixteen hex digits, so the default length of 13
     * gives 16^13 = 2^52 possible ids.
     */
    private fun generateRandomHexString(length: Int = 13): String {
        val allowedChars = "0123456789abcdef"
        return (1..length)
            .map { allowedChars.random() }
            .joinToString("")
    }

    internal val deviceModel: String
        get() {
            return Build.MODEL
        }

    internal val deviceBrand: String
        get() {
            return Build.BRAND
        }

    internal val osVersion: String
        get() {
            // This is the integer API level written as a decimal string, not the release name.
            return Build.VERSION.SDK_INT.toString()
        }

    internal val packageName: String
        get() {
            // Context is looked up from Koin on every read of this property.
            val context: Context = injectByKoin()
            return context.packageName
        }

    /**
     * Suspends until an advertising id string is available, either through the provider's future
     * or through the local fallback.
     */
    internal suspend fun determineAdvertisingInfo(): String {
        val context: Context = injectByKoin()
        // suspendCoroutine needs exactly one resume. A second resume on the same continuation
        // throws IllegalStateException.
        return suspendCoroutine { cont ->
            if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
                val advertisingIdInfoFuture = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // Resuming is left to AdvertisingIdCallback, which receives the continuation and
                // the context. With directExecutor it runs on whichever thread completes the
                // future.
                Futures.addCallback(
                    advertisingIdInfoFuture,
                    AdvertisingIdCallback(cont, context),
                    MoreExecutors.directExecutor()
                )
            } else {
                // No provider on the device: use a locally stored random id instead
                cont.resume(
                    getOrCreateAdvertisingId(context)
                )
            }
        }
    }
}
