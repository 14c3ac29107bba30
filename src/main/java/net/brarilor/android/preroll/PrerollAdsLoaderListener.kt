/*
 * Callback run when PrerollAd creates its AdsLoader; the default body is empty, so implementers
 * override it only when they need it.
 */
package net.brarilor.android.preroll

import com.google.ads.interactivemedia.v3.api.AdsLoader

interface PrerollAdsLoaderListener {
    fun onAdsLoaderCreated(adsLoader: AdsLoader?) {

    }
}
