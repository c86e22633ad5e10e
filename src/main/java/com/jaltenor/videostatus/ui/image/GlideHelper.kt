package com.jaltenor.videostatus.ui.image

import android.content.Context
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.ui.image.palette.BitmapPalette
import com.jaltenor.videostatus.ui.image.palette.BitmapPaletteTranscoder
import f.c.a.d_2
import f.c.a.j_2

object GlideHelper {
    /**
     * Disk caching is off for every request built here, so images are fetched again after memory
     * eviction.
     */
    val DISK_CACHE_STRATEGY: DiskCacheStrategy = DiskCacheStrategy.NONE

    /**
     * The constructor is private, so instances come from create().
     */
    class ImageRequestBuilder private constructor(
        val requestManager: j_2,
        val thumbnailUrl: String?
    ) {
        fun toRequest(context: Context?): GlideRequest {
            return GlideRequest(this, context)
        }

        companion object {
            fun create(requestManager: j_2, thumbnailUrl: String?): ImageRequestBuilder {
                return ImageRequestBuilder(requestManager, thumbnailUrl)
            }
        }
    }

    class GlideRequest(private val builder: ImageRequestBuilder,
                       private val context: Context?) {

        fun buildRequest(): f.c.a.a<*, BitmapPalette> {
            val request: f.c.a.a<*, BitmapPalette> =
                createRequest(builder.requestManager, builder.thumbnailUrl)
                    .W()
                    .X(BitmapPaletteTranscoder(context), BitmapPalette::class.java)

            request.K(DISK_CACHE_STRATEGY)
            // L and P both use the default loading drawable, which createRequest also loads when
            // there is no thumbnail.
            request.L(R.drawable.bg_default_loading)
            request.P(R.drawable.bg_default_loading)
            request.E(android.R.anim.fade_in)

            return request
        }

    }

    // Falls back to the default loading image when there is no thumbnail
    fun createRequest(
        requestManager: j_2,
        thumbnailUrl: String?
    ): d_2<*> {
        // Null, empty or whitespace-only URLs all take the drawable branch.
        return if (!thumbnailUrl.isNullOrBlank()) requestManager
            .s(thumbnailUrl) else requestManager.r(
            R.drawable.bg_default_loading
        )
    }
}
