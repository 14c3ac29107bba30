/*
 * Checks Brarilor.getVastAddress, which builds a pre-roll address from a token and a zone plus
 * device details and an advertising id. It fails until initialize has run. Each address is read
 * through vastAddress, which runs the main looper until the listener has answered.
 */
package net.brarilor.android

import android.content.Context
import android.os.Build
import android.os.Looper
import androidx.lifecycle.coroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class VastAddressTest {
    @After
    fun stopLibrary() {
        // Stops the global Koin context after each test, so the next one starts without it.
        stopKoin()
    }

    private fun vastAddress(): String {
        var address: String? = null
        Brarilor.getVastAddress(resumedLifecycle.coroutineScope, TOKEN, "zone-1", object : Brarilor.VastListener {
            override fun onVastRequestCompleted(vastUrl: String) {
                address = vastUrl
            }
        })
        // Idling the main looper runs the work on the resumed lifecycle's scope, so the listener
        // has been called before the address is read.
        shadowOf(Looper.getMainLooper()).idle()
        return address!!
    }

    @Test
    fun `the VAST address needs initialize and then carries the device and a kept advertising id`() {
        // Clears the private flag by reflection, so the call runs as it would before any
        // initialize, whatever earlier tests did.
        Brarilor::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(Brarilor, false)
        assertThrows(IllegalStateException::class.java) { vastAddress() }

        val application = RuntimeEnvironment.getApplication()
        Brarilor.initialize(application)
        val first = vastAddress()

        // The id is the 13 lowercase hex characters between osAdvertisingId= and the next &.
        val id = Regex("osAdvertisingId=([0-9a-f]{13})&").find(first)!!.groupValues[1]
        assertEquals(
            BrarilorConstant.PRE_ROLL_PREFIX_ADDRESS + "$TOKEN/zone-1?device-model=${Build.MODEL}" +
                "&deviceBrand=${Build.BRAND}&device-os=android&osVersion=${Build.VERSION.SDK_INT}" +
                "&osAdvertisingId=$id&app-package-name=${application.packageName}",
            first
        )
        val preferences = application.getSharedPreferences(BrarilorConstant.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        // The id is saved in shared preferences and the next call returns the same address, so the
        // stored id is reused.
        assertEquals(id, preferences.getString(BrarilorConstant.ADVERTISE_ID_KEY, null))
        assertEquals(first, vastAddress())
        assertTrue(id.length == 13)

        // Values are encoded, so a space or an ampersand stays inside its parameter
        ShadowBuild.setModel("Pixel 8")
        ShadowBuild.setBrand("A&B")
        // "Pixel 8" becomes Pixel%208 and "A&B" becomes A%26B.
        assertTrue(vastAddress().contains("device-model=Pixel%208&deviceBrand=A%26B&"))
    }
}
