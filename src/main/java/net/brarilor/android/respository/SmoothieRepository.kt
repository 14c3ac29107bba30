/*
 * Contract for fetching smoothies, either for several widgets or a sticky one for a single widget,
 * and for reporting smoothie events.
 */
package net.brarilor.android.respository

import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie

interface SmoothieRepository {

    suspend fun getSmoothie(widgets: List<String>, token: String): Resource<Smoothie>

    suspend fun getStickySmoothie(widget: String, token: String): Resource<Smoothie>

    suspend fun sendSmoothieEvent(url: String)
}
