package com.jaltenor.videostatus.ui.image.palette

import android.content.Context
import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/**
 * Turns a decoded bitmap into the bitmap with its palette; the bitmap goes back to Glide's pool
 * when the resource is recycled.
 */
class BitmapPaletteTranscoder(context: Context?) : ResourceTranscoder<Bitmap, BitmapPalette> {
    private val bitmapPool = Glide.get(context).bitmapPool

    override fun transcode(toTranscode: Resource<Bitmap>): Resource<BitmapPalette> {
        val bitmap = toTranscode.get()
        val palette = Palette.from(bitmap).generate()
        return PaletteResource(BitmapPalette(bitmap, palette), bitmapPool)
    }

    override fun getId(): String = "BitmapPaletteTranscoder"
}
