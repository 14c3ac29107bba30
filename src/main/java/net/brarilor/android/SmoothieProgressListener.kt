/*
 * Sends each playback progress tick from a smoothie view two ways: to a callback on the main
 * dispatcher, and to the smoothie event use case in a separate coroutine.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.usecase.SendSmoothieEventUseCase

internal class SmoothieProgressListener(
    private val scope: CoroutineScope,
    private val onProgress: (Int) -> Unit,
    private val sendSmoothieEventUseCase: SendSmoothieEventUseCase,
    private val smoothie: SmoothieItem,
) : SmoothieView.ProgressListener {
    override fun onProgress(progressInMillis: Int) {
        // The callback is moved to Dispatchers.Main whatever thread reports progress.
        scope.launch(Dispatchers.Main) { onProgress.invoke(progressInMillis) }
        scope.launch {
            sendSmoothieEventUseCase.invoke(
                smoothie = smoothie,
                progressInMillis = progressInMillis
            )
        }
    }
}
