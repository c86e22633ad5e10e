/*
 * Supplies ExoPlayer with one MP4 extractor, so media built with this factory is parsed only as
 * MP4.
 */
package com.jaltenor.videostatus.ui.extractor

import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory

class Mp4ExtractorsFactory : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(
            com.google.android.exoplayer2.extractor.mp4.Mp4Extractor()
        )
    }
}
