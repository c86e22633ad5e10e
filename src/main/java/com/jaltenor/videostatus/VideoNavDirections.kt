/*
 * Builds navigation directions for the global video-player action. The companion factory wraps an
 * item id in a private NavDirections whose arguments bundle carries it under the "itemId" key.
 */
package com.jaltenor.videostatus

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jaltenor.sharevideoshow.R

class VideoNavDirections {
    private class ActionGlobalVideoPlayer(private val itemId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_VideoPlayer

        override fun getArguments(): Bundle = Bundle().apply { putString("itemId", itemId) }

        /**
         * Equality depends only on the item id, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalVideoPlayer) return false
            return itemId == other.itemId
        }

        override fun hashCode(): Int = itemId.hashCode()

        override fun toString(): String = "ActionGlobalVideoPlayer(itemId=$itemId)"
    }

    companion object {
        fun actionGlobalVideoPlayer(itemId: String): NavDirections = ActionGlobalVideoPlayer(itemId)
    }
}
