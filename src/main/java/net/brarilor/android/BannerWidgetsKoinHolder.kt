/*
 * Gives non-Koin code lazy access to the banner event use case through Koin injection.
 */
package net.brarilor.android

import net.brarilor.android.usecase.SendBannerEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BannerWidgetsKoinHolder : KoinComponent {
    val value: SendBannerEventUseCase by inject()
}
