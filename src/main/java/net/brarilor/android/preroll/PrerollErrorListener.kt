/*
 * Error callback that PrerollAd calls after resuming content on any loader or manager error.
 */
package net.brarilor.android.preroll

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface PrerollErrorListener : AdErrorEvent.AdErrorListener
