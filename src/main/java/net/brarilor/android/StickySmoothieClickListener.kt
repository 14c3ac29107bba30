/*
 * Opens the smoothie's link with the sticky view's context when its ad is clicked, except for
 * clicks on a non-clickable video.
 */
package net.brarilor.android

import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.sticky_smoothie.StickySmoothie

class StickySmoothieClickListener(
    private val smoothie: SmoothieItem,
    private val stickySmoothie: StickySmoothie,
) : SmoothieView.OnAdClickedListener {

    override fun clicked(source: SmoothieView.ClickSource) {
        // A null video or a null clickable flag does not equal false, so those clicks still open
        // the link.
        if (source == SmoothieView.ClickSource.VIDEO && smoothie.video?.clickable == false) {
            // clicks on a non-clickable video are ignored
            return
        }
        BrarilorManager.openLink(
            link = smoothie.link,
            context = stickySmoothie.context
        )
    }
}
