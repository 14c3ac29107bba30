/*
 * Exposes a Koin-injected GetStickySmoothieUseCase, resolved lazily on first access of value.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetStickySmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StickySmoothieUseCaseInjector: KoinComponent {
    val value: GetStickySmoothieUseCase by inject()

}
