package net.brarilor.android.usecase

import net.brarilor.android.respository.BannerRepository

/**
 * Use case for sending a banner's event.
 *
 * @param repo [BannerRepository] used for sending the event.
 */
class SendBannerEventUseCase(
    private val repo: BannerRepository,
) {
    private var isEventSent = false
    suspend operator fun invoke(url: String) {
        // Banner's events must be sent only once.
        if (isEventSent)
            return
        // The flag is set before sending, so a failed or cancelled send is never retried by this
        // instance.
        isEventSent = true
        repo.sendBannerEvent(url)
    }
}
