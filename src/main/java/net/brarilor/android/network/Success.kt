/*
 * Successful ApiResponse carrying nullable data of type T and a code.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Success<out T : Any>(val data: T?, val code: Int) : ApiResponse<T>()
