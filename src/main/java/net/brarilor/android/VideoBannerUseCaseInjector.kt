/*
 * Exposes a Koin-injected GetSmoothieUseCase, resolved lazily when value is first read.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetSmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoBannerUseCaseInjector: KoinComponent {
    val value: GetSmoothieUseCase by inject()

}
