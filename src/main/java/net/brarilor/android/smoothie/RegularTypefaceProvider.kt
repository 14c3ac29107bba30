package net.brarilor.android.smoothie

import android.content.Context
import android.graphics.Typeface

/**
 * Provides the regular typeface.
 *
 * @param context Context used to access assets
 */
internal class RegularTypefaceProvider(
    private val context: Context,
) : () -> Typeface {
    override fun invoke(): Typeface {
        // Each call builds a new Typeface from the asset; callers that need reuse must keep the
        // result.
        return Typeface.createFromAsset(context.assets, "fonts/regular.ttf")
    }
}
