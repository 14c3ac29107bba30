/*
 * Each invocation launches a coroutine in the given scope that sends the banner's view URL as an
 * event.
 */
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.brarilor.android.model.BannerItem
import net.brarilor.android.usecase.SendBannerEventUseCase

internal class BannerLaunchAction(
    private val scope: CoroutineScope,
    private val sendBannerEventUseCase: SendBannerEventUseCase,
    private val banner: BannerItem,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, before the send completes.
        scope.launch {
            sendBannerEventUseCase.invoke(
                url = banner.view,
            )
        }
    }

}
