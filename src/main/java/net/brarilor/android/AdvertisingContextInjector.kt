/*
 * Lazily resolves an Android Context from Koin when value is first read.
 */
package net.brarilor.android

import android.content.Context

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AdvertisingContextInjector : KoinComponent{
    val value: Context by inject()
}
