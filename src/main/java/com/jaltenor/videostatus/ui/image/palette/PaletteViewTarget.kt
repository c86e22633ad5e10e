/*
 * Glide ImageView target for BitmapPalette results that displays only the bitmap and leaves the
 * palette to subclasses.
 */
package com.jaltenor.videostatus.ui.image.palette

import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

open class PaletteViewTarget(view: ImageView?) : ImageViewTarget<BitmapPalette>(view) {

    override fun setResource(bitmapPaletteWrapper: BitmapPalette) {
        view.setImageBitmap(bitmapPaletteWrapper.bitmap)
    }

}
