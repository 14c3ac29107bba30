/*
 * Contract for fetching banners for a set of widgets and reporting banner events.
 */
package net.brarilor.android.respository

import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource

interface BannerRepository {
    suspend fun getBanner(widgets: List<String>, token: String): Resource<Banner>

    suspend fun sendBannerEvent(url: String)
}
