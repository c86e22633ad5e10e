package com.jaltenor.videostatus.ui.image.util

import androidx.palette.graphics.Palette

object PaletteUtil {
    /**
     * The colour under a thumbnail's title: the dark vibrant swatch, else the dark muted one, else
     * the dominant one, else defaultColor.
     */
    fun getColor(palette: Palette, defaultColor: Int): Int {
        val swatch = palette.darkVibrantSwatch ?: palette.darkMutedSwatch ?: palette.dominantSwatch
        return swatch?.rgb ?: defaultColor
    }
}
