package net.brarilor.android.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import coil.request.ImageRequest
import kotlin.jvm.JvmOverloads
import net.brarilor.android.imageLoader

/**
 * Shows a banner's image, which may be an animated GIF.
 */
class BannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attributeSet, defStyle) {

    var bannerAdWidgetId: String? = null

    /**
     * Loads [thumbnail] at [width] pixels; [onShown] runs once it is on the screen and [onClick]
     * on each tap.
     */
    fun setupView(thumbnail: String, onClick: () -> Unit, onShown: () -> Unit, width: Int) {
        // The view's existing layout params, and so the type its parent expects, are kept, and
        // only their width is replaced. New params are made only when the view has none.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            .apply { this.width = width }
        // The height follows the image's aspect ratio at this width.
        adjustViewBounds = true
        setOnClickListener { onClick() }
        // onShown runs only when the load succeeds, and never if the image fails.
        val request = ImageRequest.Builder(context)
            .data(thumbnail)
            .target(this)
            .listener(onSuccess = { _, _ -> onShown() })
            .build()
        imageLoader.enqueue(request)
    }
}
