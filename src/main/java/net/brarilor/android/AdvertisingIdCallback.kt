package net.brarilor.android

import android.content.Context

import androidx.ads.identifier.AdvertisingIdInfo

import com.google.common.util.concurrent.FutureCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Bridges a Guava future into a coroutine; the continuation is resumed exactly once, on success or
 * failure.
 */
internal class AdvertisingIdCallback(
    private val continuation: Continuation<String>,
    private val context: Context
) : FutureCallback<AdvertisingIdInfo> {

    override fun onSuccess(adInfo: AdvertisingIdInfo?) {
        // A null info or null id resumes with an empty string rather than failing the caller.
        continuation.resume(adInfo?.id ?: "")
    }

    override fun onFailure(t: Throwable) {
        // Fall back to the locally kept id when the advertising id can't be read
        continuation.resume(BrarilorManager.getOrCreateAdvertisingId(context))
    }
}
