/*
 * Holds a list of BannerItem entries as one immutable value.
 */
package net.brarilor.android.model

data class Banner(
    val items: List<BannerItem>
)
