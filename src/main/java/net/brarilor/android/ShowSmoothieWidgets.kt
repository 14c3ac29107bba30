/*
 * Requests smoothie content for the given views in one suspend call and, on success only, passes
 * the views and the returned items to BrarilorManager, while error results leave the views
 * untouched.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import net.brarilor.android.model.Resource
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.usecase.GetSmoothieUseCase

internal suspend fun showSmoothieWidgets(
    smoothieWidgets: List<SmoothieView>,
    getSmoothieUseCase: GetSmoothieUseCase,
    token: String,
    scope: CoroutineScope
) {
    val widgetIds = smoothieWidgets.mapNotNull { it.smoothieAdWidgetId }
    val result = getSmoothieUseCase(widgetIds, token)
    when (result) {
        is Resource.ErrorResource.NetworkError,
        is Resource.ErrorResource.ServerError,
        is Resource.ErrorResource.UnknownError -> {
            // errors are ignored
        }
        is Resource.Success -> {
            // Only the item list is passed on, not the whole Success result.
            BrarilorManager.setupSmoothieWidgets(
                smoothieWidgets,
                result.data.items,
                scope
            )
        }
    }
}
