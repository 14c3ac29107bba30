package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import net.brarilor.android.model.Resource
import net.brarilor.android.usecase.GetSmoothieUseCase
import net.brarilor.android.video_banner.VideoBannerView

/**
 * Fetches items for every widget that has an ad widget id in one request and hands them to
 * BrarilorManager; any error result leaves all widgets untouched.
 */
internal suspend fun showVideoBannerWidgets(
        videoBannerWidgets: List<VideoBannerView>,
        getSmoothieUseCase: GetSmoothieUseCase,
        token: String,
        scope: CoroutineScope,
) {
    // Widgets with a null id are skipped, so the request may cover fewer widgets than were passed
    // in.
    val ids = videoBannerWidgets.mapNotNull {
        it.videoBannerAdWidgetId
    }
    when (val response = getSmoothieUseCase(ids, token)) {
        is Resource.Success -> BrarilorManager.setupVideoBannerWidgets(
            videoBannerWidgets,
            response.data.items,
            scope,
        )
        // errors are ignored
        is Resource.ErrorResource.NetworkError,
        is Resource.ErrorResource.ServerError,
        is Resource.ErrorResource.UnknownError,
        -> {
        }
    }
}
