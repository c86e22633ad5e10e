/*
 * Holds a decoded bitmap and the Palette computed for it as one Glide resource.
 */
package com.jaltenor.videostatus.ui.image.palette

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

class BitmapPalette(val bitmap: Bitmap, val palette: Palette)
