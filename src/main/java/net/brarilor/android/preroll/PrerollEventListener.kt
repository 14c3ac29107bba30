/*
 * Receives every IMA ad event from PrerollAd before PrerollAd acts on the event itself.
 */
package net.brarilor.android.preroll

import com.google.ads.interactivemedia.v3.api.AdEvent

interface PrerollEventListener : AdEvent.AdEventListener
