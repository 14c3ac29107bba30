package net.brarilor.android

import android.graphics.Color

/**
 * The colour of an ad's call-to-action button, or the default one when [color] can't be parsed.
 */
internal fun ctaColor(color: String): Int =
    try {
        Color.parseColor(color)
    } catch (exception: Exception) {
        // Catching Exception covers every way parseColor can reject the input.
        Color.parseColor("#0389d1")
    }
