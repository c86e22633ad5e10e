package com.jaltenor.videostatus.ui.extractor

import com.google.android.exoplayer2.b1.c
import com.google.android.exoplayer2.b1.f_2

/**
 * Supplies only the MP4 extractor, so only MP4 containers are probed.
 */
class Mp4ExtractorsFactory : f_2 {
    override fun a(): Array<c> {
        return arrayOf<c>(
            com.google.android.exoplayer2.extractor.mp4.f_2()
        )
    }
}
