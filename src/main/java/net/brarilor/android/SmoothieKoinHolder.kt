/*
 * Resolves the smoothie event use case lazily from Koin when value is first read.
 */
package net.brarilor.android

import net.brarilor.android.usecase.SendSmoothieEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SmoothieKoinHolder : KoinComponent  {
    val value: SendSmoothieEventUseCase by inject()
}
