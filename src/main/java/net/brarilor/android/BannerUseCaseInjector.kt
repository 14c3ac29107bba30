/*
 * Exposes a GetBannerUseCase that Koin resolves lazily when value is first read.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetBannerUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BannerUseCaseInjector : KoinComponent {
    val value: GetBannerUseCase by inject()
}
