package net.brarilor.android

import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView

internal class SmoothieAdClickListener(
    private val smoothie: SmoothieItem,
    private val widget: SmoothieView,
) : SmoothieView.OnAdClickedListener {
    override fun clicked(source: SmoothieView.ClickSource) {
        // Clicks on a video that is marked as not clickable are ignored
        if (source != SmoothieView.ClickSource.VIDEO || smoothie.video?.clickable != false) {
            BrarilorManager.openLink(
                link = smoothie.link,
                context = widget.context,
            )
        }
    }
}
