/*
 * Turns a navigation Bundle into the two required string arguments, the category id and name. A
 * missing key or a null value for either one throws IllegalArgumentException, so a
 * VideoFragmentArgs is built only when both strings are present.
 */
package com.jaltenor.videostatus.ui.fragment.home.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoFragmentArgs(val cateId: String, val cateName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = VideoFragmentArgs::class.java.classLoader
            // cateId is checked first, so when both arguments are missing, the exception names
            // cateId.
            if (!bundle.containsKey("cateId")) {
                throw IllegalArgumentException("Required argument \"cateId\" is missing and does not have an android:defaultValue")
            } else {
                val cateId = bundle.getString("cateId")
                if (cateId != null) {
                    if (!bundle.containsKey("cateName")) {
                        throw IllegalArgumentException("Required argument \"cateName\" is missing and does not have an android:defaultValue")
                    } else {
                        val cateName = bundle.getString("cateName")
                        if (cateName != null) {
                            return VideoFragmentArgs(cateId, cateName)
                        } else {
                            throw IllegalArgumentException("Argument \"cateName\" is marked as non-null but was passed a null value.")
                        }
                    }
                } else {
                    throw IllegalArgumentException("Argument \"cateId\" is marked as non-null but was passed a null value.")
                }
            }
        }
    }
}
