/*
 * Turns a banner click into opening the banner's click link, using the banner view's context.
 */
package net.brarilor.android

import net.brarilor.android.banner.BannerView
import net.brarilor.android.model.BannerItem

internal class BannerClickAction(
    private val banner: BannerItem,
    private val widget: BannerView,
) : () -> Unit {
    override fun invoke() =
        BrarilorManager.openLink(
            link = banner.click,
            context = widget.context,
        )
}
