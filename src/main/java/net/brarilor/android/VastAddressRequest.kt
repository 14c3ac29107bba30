package net.brarilor.android

internal class VastAddressRequest(
    private val token: String,
    private val zoneId: String,
    private val listener: Brarilor.VastListener
) {

    suspend operator fun invoke() {
        // Suspends while the advertising id is resolved, so the listener is only called after that
        // completes.
        val params = mapOf(
            "device-model" to BrarilorManager.deviceModel,
            "deviceBrand" to BrarilorManager.deviceBrand,
            "device-os" to "android",
            "osVersion" to BrarilorManager.osVersion,
            "osAdvertisingId" to BrarilorManager.determineAdvertisingInfo(),
            "app-package-name" to BrarilorManager.packageName
        )

        // Values are joined without URL encoding, so a value holding "&", "=" or a space changes
        // the query.
        val paramString = params.map { "${it.key}=${it.value}" }.joinToString("&")

        val tag = "${BrarilorConstant.PRE_ROLL_PREFIX_ADDRESS}$token/$zoneId?$paramString"

        listener.onVastRequestCompleted(tag)
    }
}
