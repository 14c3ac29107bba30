/*
 * Loads the regular font from the app's assets, building a new Typeface on each invocation instead
 * of caching one.
 */
package net.brarilor.android.video_banner

import android.content.Context
import android.graphics.Typeface

internal class RegularTypefaceLambda(
    private val context: Context,
) : () -> Typeface {

    override fun invoke(): Typeface {
        return Typeface.createFromAsset(
            context.assets,
            "fonts/regular.ttf",
        )
    }
}
