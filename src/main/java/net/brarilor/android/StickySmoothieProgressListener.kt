/*
 * Forwards each playback progress report of a sticky smoothie to the event use case, launching one
 * coroutine per report in the given scope.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.usecase.SendSmoothieEventUseCase

class StickySmoothieProgressListener(
    private val scope: CoroutineScope,
    private val sendSmoothieEventUseCase: SendSmoothieEventUseCase,
    private val smoothie: SmoothieItem,
) : SmoothieView.ProgressListener {

    override fun onProgress(progressInMillis: Int) {
        // Returns at once, and the send runs later in the supplied scope.
        scope.launch {
            sendSmoothieEventUseCase(smoothie, progressInMillis)
        }
    }
}
