package com.jaltenor.videostatus.ui.image.palette

import com.bumptech.glide.load.engine.k_2

class PaletteResource(
    private val resource: BitmapPalette,
    private val bitmapPool: com.bumptech.glide.load.engine.m.c
) : k_2<BitmapPalette> {
    // Recycles the bitmap when the pool does not take it back
    override fun a() {
        if (!bitmapPool.a(resource.bitmap)) {
            resource.bitmap.recycle()
        }
    }

    /**
     * The size is computed from the bitmap only. The palette adds nothing to it.
     */
    override fun b(): Int {
        return f.c.a.s.h_2.e(resource.bitmap)
    }

    /**
     * The same instance is returned on every call.
     */
    override fun get(): BitmapPalette {
        return resource
    }

}
