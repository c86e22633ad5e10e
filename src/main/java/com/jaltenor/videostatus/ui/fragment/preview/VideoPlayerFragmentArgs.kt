/*
 * Holds the single required itemId navigation argument and rebuilds it from a Bundle, rejecting a
 * bundle that lacks the key or maps it to null. Equality, hashing and the string form all depend
 * on itemId alone.
 */
package com.jaltenor.videostatus.ui.fragment.preview

import android.os.Bundle
import androidx.navigation.NavArgs

class VideoPlayerFragmentArgs(
    val itemId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayerFragmentArgs {
            bundle.classLoader = VideoPlayerFragmentArgs::class.java.classLoader
            // An absent key and a key stored with a null value fail with different messages, so
            // both checks are kept.
            if (!bundle.containsKey("itemId")) {
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            return VideoPlayerFragmentArgs(
                bundle.getString("itemId")
                    ?: throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value.")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as VideoPlayerFragmentArgs

        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        return itemId.hashCode()
    }

    override fun toString(): String {
        return "VideoPlayerFragmentArgs(itemId=$itemId)"
    }
}
