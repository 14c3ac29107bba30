/*
 * Fetches a banner through the Retrofit service. The request body carries the widgets and token,
 * and the other arguments send device and app details read from BrarilorManager. The response is
 * then mapped to a Resource of Banner.
 */
package net.brarilor.android.respository

import net.brarilor.android.BrarilorManager
import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource
import net.brarilor.android.network.BrarilorRetrofitService
import net.brarilor.android.network.request.BannerRequest

internal class BannerRepositoryImpl(private val remote: BrarilorRetrofitService) : BannerRepository {

    override suspend fun getBanner(widgets: List<String>, token: String): Resource<Banner> {
        // Device fields are read from BrarilorManager on each call, not cached here.
        return remote.getBanner(
            requestBody =  BannerRequest(widgets, token),
            deviceModel = BrarilorManager.deviceModel,
            deviceBrand = BrarilorManager.deviceBrand,
            deviceOs = "android",
            osVersion = BrarilorManager.osVersion,
            osAdvertisingId = BrarilorManager.determineAdvertisingInfo(),
            appPackageName = BrarilorManager.packageName
        ).handleResponse { it!!.toBanner() }

    }

    override suspend fun sendBannerEvent(url: String) {
        return remote.sendBannerEvent(url)
    }
}
