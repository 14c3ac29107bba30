/*
 * Opens a full-screen black page for a Smoothie passed in the intent that createIntent builds. It
 * centres a SmoothieView and puts a close control in the top end corner. onCreate finishes at once
 * when the Smoothie extra is missing. After layout, BrarilorManager fills the view with the
 * Smoothie's items, in a coroutine scope this activity owns and cancels in onDestroy.
 */
package net.brarilor.android.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import net.brarilor.android.BrarilorManager
import net.brarilor.android.model.Smoothie
import net.brarilor.android.smoothie.SmoothieView

/**
 * Shows a loaded smoothie full screen, with a control that closes it.
 */
class InterstitialAdActivity : Activity() {

    /**
     * Tied to this activity alone: onDestroy cancels it, ending the work started in it.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra returns from onCreate through finish(), so no views are built.
        @Suppress("DEPRECATION")
        val smoothie: Smoothie = intent.getParcelableExtra(EXTRA_SMOOTHIE) ?: return finish()
        val smoothieView = SmoothieView(this).apply {
            // Null when the intent carries no zone id.
            smoothieAdWidgetId = intent.getStringExtra(EXTRA_ZONE_ID)
        }
        val closeView = TextView(this).apply {
            text = "✕"
            textSize = 24f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(24, 8, 24, 8)
            setOnClickListener { finish() }
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(smoothieView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
            addView(closeView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
            ))
        })
        // The smoothie sizes its video from its own width, so it is set up once it is laid out.
        smoothieView.post { BrarilorManager.setupSmoothieWidgets(listOf(smoothieView), smoothie.items, scope) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SMOOTHIE = "smoothie"
        private const val EXTRA_ZONE_ID = "zoneId"

        /**
         * The extra keys are shared constants, so onCreate reads back exactly what this puts in.
         */
        fun createIntent(context: Context, smoothie: Smoothie, zoneId: String): Intent =
            Intent(context, InterstitialAdActivity::class.java)
                .putExtra(EXTRA_SMOOTHIE, smoothie)
                .putExtra(EXTRA_ZONE_ID, zoneId)
    }
}
