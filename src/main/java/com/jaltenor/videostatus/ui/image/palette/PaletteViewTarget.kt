package com.jaltenor.videostatus.ui.image.palette

import android.widget.ImageView
import f.c.a.q.h.e_2

open class PaletteViewTarget(view: ImageView?) : e_2<BitmapPalette>(view) {

    /**
     * Only the bitmap is shown here. Palette handling is left to subclasses.
     */
    override fun l(bitmapPaletteWrapper: BitmapPalette) {
        b.setImageBitmap(bitmapPaletteWrapper.bitmap)
    }

}
