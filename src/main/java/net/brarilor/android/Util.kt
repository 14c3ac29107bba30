/*
 * Resolves Koin dependencies without a KoinComponent class and lazily builds one shared Coil image
 * loader, choosing its animated-image decoder by API level.
 */
package net.brarilor.android

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

inline fun <reified T: Any> injectByKoin(): T {
    // The anonymous KoinComponent exists only to reach inject; reading value resolves immediately
    // on each call.
    val koinComponent = object : KoinComponent {}
    return koinComponent.inject<T>().value
}

val imageLoader: ImageLoader by lazy {
    // A Context must be registered in Koin before imageLoader is first read.
    val context: Context = injectByKoin()
    ImageLoader.Builder(context)
            .components {
                // ImageDecoder is only available from API 28
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
}
