/*
 * Sends each video banner progress report two ways: to the caller's callback and to the event use
 * case. Each goes in its own coroutine in the same scope, so neither waits for the other.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.usecase.SendSmoothieEventUseCase
import net.brarilor.android.video_banner.VideoBannerView

class VideoBannerProgressListener(
    private val scope: CoroutineScope,
    private val progressCallback: (Int) -> Unit,
    private val sendSmoothieEventUseCase: SendSmoothieEventUseCase,
    private val smoothie: SmoothieItem,
) : VideoBannerView.ProgressListener {

    override fun onProgress(progressInMillis: Int) {
        // The callback always runs on the main dispatcher.
        scope.launch(Dispatchers.Main) {
            progressCallback(progressInMillis)
        }
        // The use case runs in the scope's own context.
        scope.launch {
            sendSmoothieEventUseCase(smoothie, progressInMillis)
        }
    }
}
