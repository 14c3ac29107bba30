/*
 * Requests banner content for the given views in one suspend call, and passes the views and the
 * full result to BrarilorManager only on success.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import net.brarilor.android.banner.BannerView
import net.brarilor.android.model.Resource
import net.brarilor.android.usecase.GetBannerUseCase

internal suspend fun showBannerWidgets(
    bannerWidgets: List<BannerView>,
    getBannerUseCase: GetBannerUseCase,
    token: String,
    scope: CoroutineScope
) {
    // Views with a null id are left out of the request, yet all views still go to setup.
    val widgetIds = bannerWidgets.mapNotNull { it.bannerAdWidgetId }
    val result = getBannerUseCase(widgetIds, token)
    when (result) {
        is Resource.ErrorResource.NetworkError,
        is Resource.ErrorResource.ServerError,
        is Resource.ErrorResource.UnknownError -> {
            // errors are ignored
        }
        is Resource.Success -> {
            BrarilorManager.setupBannerWidgets(bannerWidgets, result, scope)
        }
    }
}
