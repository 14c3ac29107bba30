/*
 * Loads the ad for one zone through GetSmoothieUseCase and, on success, opens
 * InterstitialAdActivity with that data and no transition animation. On failure it only calls
 * listener.onError. On success it calls onLoad before the activity is started. invoke suspends, so
 * it must run inside a coroutine.
 */
package net.brarilor.android

import android.app.Activity
import android.os.Build

import net.brarilor.android.interstitial.InterstitialAdActivity
import net.brarilor.android.model.Resource
import net.brarilor.android.usecase.GetSmoothieUseCase

internal class PreloadInterstitialRequest(
    private val getSmoothieUseCase: GetSmoothieUseCase,
    private val zoneId: String,
    private val token: String,
    private val listener: Brarilor.LoadInterstitialListener,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        val response = getSmoothieUseCase(
            widgets = listOf(zoneId),
            token = token
        )
        when (response) {
            is Resource.ErrorResource -> {
                listener.onError()
            }
            is Resource.Success -> {
                // onLoad fires before startActivity, so the listener hears of success even if
                // launching the activity then fails.
                listener.onLoad()

                val intent = InterstitialAdActivity.createIntent(
                    context = activity,
                    smoothie = response.data,
                    zoneId = zoneId
                )

                activity.startActivity(intent)

                // API 34 added overrideActivityTransition, and older versions fall back to the
                // deprecated overridePendingTransition. Zero for both animation resources turns
                // the open animation off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
                } else {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(0, 0)
                }
            }
        }
    }
}
