/*
 * Lazily resolves GetSmoothieUseCase from Koin on first read of value, so Koin must be started
 * first.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetSmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SmoothieUseCaseInjector: KoinComponent {
    val value: GetSmoothieUseCase by inject()

}
