package net.brarilor.android.video_banner

import android.content.Context
import android.graphics.Typeface
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class RegularTypefaceLambda(
    private val context: Context,
) : Lambda<Typeface>(0), Function0<Typeface> {

    /**
     * Each call builds a new Typeface from the assets, and a missing font file makes the call
     * throw.
     */
    override fun invoke(): Typeface {
        return Typeface.createFromAsset(
            context.assets,
            "fonts/regular.ttf",
        )
    }
}
