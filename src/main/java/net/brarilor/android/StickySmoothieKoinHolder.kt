/*
 * Holds a Koin-injected smoothie event use case, resolved lazily when value is first read.
 */
package net.brarilor.android

import net.brarilor.android.usecase.SendSmoothieEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StickySmoothieKoinHolder : KoinComponent  {
    val value: SendSmoothieEventUseCase by inject()
}
