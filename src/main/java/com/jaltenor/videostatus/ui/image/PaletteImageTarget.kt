package com.jaltenor.videostatus.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.ui.image.palette.BitmapPalette
import com.jaltenor.videostatus.ui.image.palette.PaletteViewTarget
import com.jaltenor.videostatus.ui.image.util.PaletteUtil
import f.c.a.q.g.c

abstract class PaletteImageTarget(view: ImageView?) : PaletteViewTarget(view) {
    /**
     * A failed load still applies the default category colour, so the colour always gets set.
     */
    override fun d(exception: Exception, errorDrawable: Drawable) {
        super.d(exception, errorDrawable)

        applyColor(
            e.h.d.a.c(
                b.context,
                R.color.default_category_color
            )
        )
    }

    /**
     * The default category colour is passed as the fallback when the palette yields nothing.
     */
    override fun b(resource: BitmapPalette, glideAnimation: c<in BitmapPalette>) {
        super.b(resource, glideAnimation)
        val swatch = resource.palette
        applyColor(
            PaletteUtil.getColor(
                swatch,
                e.h.d.a.c(
                    b.context,
                    R.color.default_category_color
                )
            )
        )
    }

    abstract fun applyColor(palette: Int)
}
