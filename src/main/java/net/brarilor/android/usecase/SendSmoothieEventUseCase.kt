package net.brarilor.android.usecase

import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.respository.SmoothieRepository

/**
 * Use case for sending a smoothie's event.
 *
 * @param repo [SmoothieRepository] to be used for sending smoothie's event.
 */
class SendSmoothieEventUseCase(
    private val repo: SmoothieRepository,
) {

    // Flags to ensure that each event is sent at most once.
    private var isStartEventSent = false
    private var isFirstQuartileEventSent = false
    private var isMidpointEventSent = false
    private var isThirdQuartileEventSent = false
    private var isCompleteEventSent = false
    private var isTimeEventSent = false

    /**
     * @param smoothie smoothie
     * @param progressInMillis progress of the smoothie in Millisecond
     */
    suspend operator fun invoke(smoothie: SmoothieItem, progressInMillis: Int) {
        // Integer division floors, so 1999 ms counts as second 1 and anything under 1000 ms as 0.
        val progressInSecond = progressInMillis / 1000

        // Now we calculate important points in the video's timeline.
        val duration = smoothie.video?.seconds ?: 0
        // Marks are floored seconds; a 10-second video gives 2, 5 and 7.
        val firstQuartile = (duration * 0.25).toInt()
        val midpoint = (duration * 0.50).toInt()
        val thirdQuartile = (duration * 0.75).toInt()

        // Start fires only while the floored second is exactly 1, meaning progress from 1000 to
        // 1999 ms.
        if (!isStartEventSent && progressInSecond > 0 && progressInSecond <= 1) {
            isStartEventSent = true
            smoothie.video?.tracking?.start?.let { sendEvent(it) }
        }

        // Equality match: if no progress update lands inside this second, the event is never sent.
        // A zero duration makes every mark 0, which progress 0 can match.
        if (!isFirstQuartileEventSent && progressInSecond == firstQuartile) {
            isFirstQuartileEventSent = true
            smoothie.video?.tracking?.firstQuartile?.let { sendEvent(it) }
        }

        if (!isMidpointEventSent && progressInSecond == midpoint) {
            isMidpointEventSent = true
            smoothie.video?.tracking?.midpoint?.let { sendEvent(it) }
        }

        if (!isThirdQuartileEventSent && progressInSecond == thirdQuartile) {
            isThirdQuartileEventSent = true
            smoothie.video?.tracking?.thirdQuartile?.let { sendEvent(it) }
        }

        // Complete needs progress to reach the full duration in whole seconds.
        if (!isCompleteEventSent && progressInSecond == duration) {
            isCompleteEventSent = true
            smoothie.video?.tracking?.complete?.let { sendEvent(it) }
        }

        // Time event is sent at the 5th second of every video.
        if (!isTimeEventSent && progressInSecond == 5) {
            // Each flag is set even when the tracking URL is null, so a missing URL still counts
            // as sent.
            isTimeEventSent = true
            smoothie.video?.tracking?.time?.let { sendEvent(it) }
        }
    }

    private suspend fun sendEvent(url: String) {
        repo.sendSmoothieEvent(url)
    }
}
