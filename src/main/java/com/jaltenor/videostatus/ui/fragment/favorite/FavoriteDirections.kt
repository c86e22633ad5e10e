/*
 * Maps a favorite video's item id to the global video player navigation action, which the
 * favorites screen uses when a video is tapped.
 */
package com.jaltenor.videostatus.ui.fragment.favorite

import androidx.navigation.NavDirections
import com.jaltenor.videostatus.VideoNavDirections

class FavoriteDirections {

    companion object {
        fun toDetailDirections(itemId: String) : NavDirections {
            return VideoNavDirections.actionGlobalVideoPlayer(itemId)
        }
    }
}
