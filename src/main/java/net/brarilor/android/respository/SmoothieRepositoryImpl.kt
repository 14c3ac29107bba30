/*
 * Fetches smoothies from the remote service by building a request from widgets and token, adding
 * device details from BrarilorManager, and converting the response into a Resource of Smoothie.
 * Event reporting passes its URL straight through.
 */
package net.brarilor.android.respository

import net.brarilor.android.BrarilorManager
import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.network.BrarilorRetrofitService
import net.brarilor.android.network.request.SmoothieRequest
import net.brarilor.android.network.request.StickySmoothieRequest

internal class SmoothieRepositoryImpl(
    private val remote : BrarilorRetrofitService
) : SmoothieRepository {

    /**
     * Each widget name in the list goes into the request body unchanged, along with the token.
     */
    override suspend fun getSmoothie(widgets: List<String>, token: String): Resource<Smoothie> {
        val request =
            SmoothieRequest(
                widgets = widgets,
                token = token
            )
        // Device OS is fixed as "android", and determineAdvertisingInfo is called again on every
        // request rather than stored here.
        return remote
            .getSmoothie(
                requestBody = request,
                deviceModel = BrarilorManager.deviceModel,
                deviceBrand = BrarilorManager.deviceBrand,
                deviceOs = "android",
                osVersion = BrarilorManager.osVersion,
                osAdvertisingId = BrarilorManager.determineAdvertisingInfo(),
                appPackageName = BrarilorManager.packageName
            )
            .handleResponse { it!!.toSmoothie() }
    }

    /**
     * The single widget is wrapped in a one-element list, so the sticky request has the same
     * widget list shape as the regular one.
     */
    override suspend fun getStickySmoothie(widget: String, token: String): Resource<Smoothie> {
        val request =
            StickySmoothieRequest(
                widgets = listOf(widget),
                token = token
            )

        return remote
            .getStickySmoothie(
                requestBody = request,
                deviceModel = BrarilorManager.deviceModel,
                deviceBrand = BrarilorManager.deviceBrand,
                deviceOs = "android",
                osVersion = BrarilorManager.osVersion,
                osAdvertisingId = BrarilorManager.determineAdvertisingInfo(),
                appPackageName = BrarilorManager.packageName
            )
            .handleResponse { it!!.toSmoothie() }
    }

    /**
     * Unlike the two fetch methods, this returns nothing and wraps no result.
     */
    override suspend fun sendSmoothieEvent(url: String) {
        remote.sendSmoothieEvent(url)
    }
}
