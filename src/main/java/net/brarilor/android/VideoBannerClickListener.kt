/*
 * Opens the smoothie's link with the video banner's context when its ad is clicked, except for
 * clicks on a non-clickable video.
 */
package net.brarilor.android

import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.video_banner.VideoBannerView

class VideoBannerClickListener(
    private val smoothie: SmoothieItem,
    private val widget: VideoBannerView,
) : VideoBannerView.OnAdClickedListener {

    override fun clicked(source: VideoBannerView.ClickSource) {
        // A null video or a null clickable flag still opens the link.
        if (source == VideoBannerView.ClickSource.VIDEO && smoothie.video?.clickable == false) {
            // clicks on a non-clickable video are ignored
            return
        }
        BrarilorManager.openLink(link = smoothie.link, context = widget.context)
    }
}
