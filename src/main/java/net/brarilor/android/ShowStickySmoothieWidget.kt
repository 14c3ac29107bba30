/*
 * Requests sticky smoothie content for one zone and, only on success, hands the full result with
 * the activity, scope and listener to BrarilorManager for setup.
 */
package net.brarilor.android

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import net.brarilor.android.model.Resource
import net.brarilor.android.sticky_smoothie.StickySmoothie
import net.brarilor.android.usecase.GetStickySmoothieUseCase

internal suspend fun showStickySmoothieWidget(
    getStickySmoothieUseCase: GetStickySmoothieUseCase,
    zoneId: String,
    token: String,
    activity: Activity,
    scope: CoroutineScope,
    stickySetupListener: StickySmoothie.StickySetupListener
) {
    val result = getStickySmoothieUseCase(zoneId, token)
    // On any of the three error results nothing is set up and the listener is not handed on.
    when (result) {
        is Resource.ErrorResource.NetworkError,
        is Resource.ErrorResource.ServerError,
        is Resource.ErrorResource.UnknownError -> {
            // errors are ignored
        }
        is Resource.Success -> {
            BrarilorManager.setupStickySmoothieWidget(
                activity,
                result,
                scope,
                stickySetupListener
            )
        }
    }
}
