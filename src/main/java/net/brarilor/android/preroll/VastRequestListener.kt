/*
 * Combines event, error and loader-created callbacks. Only onAdsLoaderCreated has an empty default
 * body, so implementers must supply the other two.
 */
package net.brarilor.android.preroll

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader

interface VastRequestListener {

    fun onAdEvent(adEvent: AdEvent)

    fun onAdsLoaderCreated(adsLoader: AdsLoader?) {

    }

    fun onAdError(adErrorEvent: AdErrorEvent)
}
