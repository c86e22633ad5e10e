/*
 * Stateless helpers for number formatting, screen size, ad layout choice, the video folder,
 * opening linked apps, runtime permission checks and MD5 hashing.
 */
package com.jaltenor.videostatus.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.util.DisplayMetrics
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config.AdLauncher
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jaltenor.sharevideoshow.R
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.ln
import kotlin.math.pow
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.ui.widget.medium.adpool.NativePoolManager
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

object AppUtils {
    val instance get() = this


    /**
     * An empty array counts as all zero.
     */
    fun isAllZero(intArray: IntArray): Boolean {
        for (i in intArray)
            if (i != 0) return false

        return true
    }

    /**
     * Uses one letter for each power of 1000 and drops the fraction instead of rounding.
     */
    fun formatCount(count: Long): String {
        return if (count < 1000L) count.toString() else {
            // 1500 gives ln 1500 / ln 1000 ≈ 1.06, so exp is 1 and the result is "1K". 2,500,000
            // gives about 2.13, so exp is 2 and the result is "2M".
            val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
            String.format("%d%s", (count / 1000.0.pow(exp.toDouble())).toInt(), "KMB"[exp - 1])
        }
    }

    fun pxToDp(px: Float, context: Context): Float {
        val metrics = context.resources.displayMetrics
        // Divides by the density scale, densityDpi / 160. At 480 dpi the scale is 3, so 300 px
        // becomes 100 dp.
        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Banner size selects the small layouts and any other size the medium ones. Within each, a
     * Facebook NativeAd, a Google UnifiedNativeAd and any other object each get their own layout.
     * A null ad yields the empty header layout.
     */
    fun getNativeLayoutId(ad: Any?, nativePoolManager: NativePoolManager): Int {
        return ad?.let {
            when (nativePoolManager.adsSize) {
                AdSize.Banner -> {
                    when (it) {
                        is NativeAd -> R.layout.native_layout_small_fb_custom
                        is UnifiedNativeAd -> R.layout.native_layout_small_admob_custom
                        else -> R.layout.native_layout_small_custom
                    }
                }
                else -> {
                    when (it) {
                        is NativeAd -> R.layout.native_layout_medium_fb_custom
                        is UnifiedNativeAd -> R.layout.native_layout_medium_admob_custom
                        else -> R.layout.native_layout_medium_custom
                    }
                }
            }
        } ?: R.layout.item_category_header_empty_layout
    }

    /**
     * Reads the system resources, so no Context is needed.
     */
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Returns the app-specific external Movies path followed by StatusVideo, with no trailing
     * separator, and creates the folder if it is missing.
     */
    fun getVideoDirectory(context: Context): String {
        var videoDirePath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.path +
                File.separator
        videoDirePath += "StatusVideo"
        val videoDir = File(videoDirePath)
        if (!videoDir.exists())
            videoDir.mkdirs()
        return videoDirePath
    }

    /**
     * With a non-empty package name, opens that app if it is installed and the model's URL
     * otherwise. A null context throws at the !!.
     */
    fun openDudeModel(context: Context?, dudeModel: DudeModel) {
        if (dudeModel.packageName != null && dudeModel.packageName!!.isNotEmpty()) {
            if (AdLauncher.isAppInstalled(dudeModel.packageName, context!!)) {
                AdLauncher.openApp(context, dudeModel.packageName)
            } else {
                AdLauncher.openUrl(context, dudeModel.url)
            }
        } else {
            AdLauncher.openUrl(context!!, dudeModel.url)
        }
    }

    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {

        // Before API 23, permissions are granted at install, so the loop is skipped and true is
        // returned. A null context also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    fun shouldShowPermissionRationale(context: Context?, vararg permissions: String?): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                // context must be an Activity or the cast throws. The function returns true as
                // soon as any permission needs a rationale.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission!!)) {
                    return true
                }
            }
        }
        return false
    }

    fun md5(s: String): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps negative bytes into 0..255, and the padding keeps two
                // digits per byte, so 10 becomes "0a" and the whole result is 32 lowercase
                // characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Reached only when MD5 is unavailable.
        return ""
    }
}
