/*
 * Glide target that shows the loaded bitmap and gives subclasses a colour through applyColor. On
 * failure that colour is the default category colour; on success it is whatever
 * PaletteUtil.getColor returns for the bitmap's Palette, with that default colour as its second
 * argument.
 */
package com.jaltenor.videostatus.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.ui.image.palette.BitmapPalette
import com.jaltenor.videostatus.ui.image.palette.PaletteViewTarget
import com.jaltenor.videostatus.ui.image.util.PaletteUtil
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.animation.GlideAnimation

abstract class PaletteImageTarget(view: ImageView?) : PaletteViewTarget(view) {
    override fun onLoadFailed(exception: Exception?, errorDrawable: Drawable?) {
        // The superclass handles the error drawable before the colour is applied.
        super.onLoadFailed(exception, errorDrawable)

        applyColor(
            ContextCompat.getColor(
                view.context,
                R.color.default_category_color
            )
        )
    }

    override fun onResourceReady(resource: BitmapPalette, glideAnimation: GlideAnimation<in BitmapPalette>?) {
        // The superclass call reaches PaletteViewTarget.setResource, which shows the bitmap before
        // the colour is applied.
        super.onResourceReady(resource, glideAnimation)
        val palette = resource.palette
        applyColor(
            PaletteUtil.getColor(
                palette,
                ContextCompat.getColor(
                    view.context,
                    R.color.default_category_color
                )
            )
        )
    }

    abstract fun applyColor(color: Int)
}
