/*
 * Builds Glide requests that decode an image as a bitmap and transcode it into a BitmapPalette
 * pairing the bitmap with its Palette. Callers chain ImageRequestBuilder.create, then toRequest
 * with a context, then GlideRequest.build. build starts from createRequest, then sets no disk
 * caching, the default loading drawable as placeholder and error image, and a fade-in animation.
 */
package com.jaltenor.videostatus.ui.image

import android.content.Context
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.ui.image.palette.BitmapPalette
import com.jaltenor.videostatus.ui.image.palette.BitmapPaletteTranscoder
import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.RequestManager

object GlideHelper {
    /**
     * NONE keeps every request built here out of Glide's disk cache.
     */
    val DISK_CACHE_STRATEGY: DiskCacheStrategy = DiskCacheStrategy.NONE

    class ImageRequestBuilder private constructor(
        val requestManager: RequestManager,
        val thumbnailUrl: String?
    ) {
        /**
         * The context is passed on to the BitmapPaletteTranscoder.
         */
        fun toRequest(context: Context?): GlideRequest {
            return GlideRequest(this, context)
        }

        companion object {
            fun create(requestManager: RequestManager, thumbnailUrl: String?): ImageRequestBuilder {
                return ImageRequestBuilder(requestManager, thumbnailUrl)
            }
        }
    }

    class GlideRequest(private val builder: ImageRequestBuilder,
                       private val context: Context?) {

        fun build(): BitmapRequestBuilder<*, BitmapPalette> {
            val request: BitmapRequestBuilder<*, BitmapPalette> =
                createRequest(builder.requestManager, builder.thumbnailUrl)
                    .asBitmap()
                    .transcode(BitmapPaletteTranscoder(context), BitmapPalette::class.java)

            request.diskCacheStrategy(DISK_CACHE_STRATEGY)
            // The placeholder and the error image are both the default loading drawable, which
            // createRequest also loads when there is no thumbnail.
            request.placeholder(R.drawable.bg_default_loading)
            request.error(R.drawable.bg_default_loading)
            request.animate(android.R.anim.fade_in)

            return request
        }

    }

    // Falls back to the default loading image when there is no thumbnail
    fun createRequest(
        requestManager: RequestManager,
        thumbnailUrl: String?
    ): DrawableTypeRequest<*> {
        // With isNullOrBlank, null, an empty string or a string of only whitespace such as "  "
        // all take the drawable branch.
        return if (!thumbnailUrl.isNullOrBlank()) requestManager
            .load(thumbnailUrl) else requestManager.load(
            R.drawable.bg_default_loading
        )
    }
}
