/*
 * Wraps a BitmapPalette as a Glide Resource, reporting the bitmap's byte size and offering the
 * bitmap back to the pool when Glide releases it.
 */
package com.jaltenor.videostatus.ui.image.palette

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.util.Util

class PaletteResource(
    private val resource: BitmapPalette,
    private val bitmapPool: BitmapPool
) : Resource<BitmapPalette> {
    // Recycles the bitmap when the pool does not take it back
    override fun recycle() {
        if (!bitmapPool.put(resource.bitmap)) {
            resource.bitmap.recycle()
        }
    }

    override fun getSize(): Int {
        return Util.getBitmapByteSize(resource.bitmap)
    }

    /**
     * Returns the same wrapper each time, not a copy.
     */
    override fun get(): BitmapPalette {
        return resource
    }

}
