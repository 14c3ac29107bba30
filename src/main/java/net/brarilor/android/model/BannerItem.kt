/*
 * Describes one banner entry with string fields plus integer width and height.
 */
package net.brarilor.android.model

data class BannerItem(
    val id: String,
    val view: String,
    val click: String,
    val thumbnail: String,
    val width: Int,
    val height: Int
)
