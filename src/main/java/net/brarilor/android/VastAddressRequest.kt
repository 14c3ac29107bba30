/*
 * Builds a VAST tag address from device details, the token and the zone id. It then passes that
 * address to the listener and never fetches the address itself.
 */
package net.brarilor.android

import android.net.Uri

internal class VastAddressRequest(
    private val token: String,
    private val zoneId: String,
    private val listener: Brarilor.VastListener
) {

    suspend operator fun invoke() {
        val params = mapOf(
            "device-model" to BrarilorManager.deviceModel,
            "deviceBrand" to BrarilorManager.deviceBrand,
            "device-os" to "android",
            "osVersion" to BrarilorManager.osVersion,
            "osAdvertisingId" to BrarilorManager.determineAdvertisingInfo(),
            "app-package-name" to BrarilorManager.packageName
        )

        // Values are URL encoded, so a value holding "&", "=" or a space stays one value.
        val paramString = params.map { "${it.key}=${Uri.encode(it.value)}" }.joinToString("&")

        // For example, token abc and zone 7 give the prefix, then
        // abc/7?device-model=…&app-package-name=…. Only the query values are encoded, so token and
        // zoneId go into the path exactly as given.
        val tag = "${BrarilorConstant.PRE_ROLL_PREFIX_ADDRESS}$token/$zoneId?$paramString"

        listener.onVastRequestCompleted(tag)
    }
}
