/*
 * Holds fixed preference key names and a VAST address prefix as compile-time constants.
 */
package net.brarilor.android

object BrarilorConstant {
    const val SHARED_PREFERENCES_KEY = "AdvertiseIdPrefs"
    const val ADVERTISE_ID_KEY = "advertiseId"
    const val PRE_ROLL_PREFIX_ADDRESS = "https://video.adservice.example/services/mobile/vast/"
}
