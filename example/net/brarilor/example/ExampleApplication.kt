package net.brarilor.example

import android.app.Application
import net.brarilor.android.Brarilor

/** The host app: it starts the library once, as an app does. */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // This runs before any activity is created, so every Brarilor call made from a screen
        // comes after initialize.
        Brarilor.initialize(this)
    }
}
