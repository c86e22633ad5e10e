/*
 * Builds the navigation action from this screen to the video player by passing the item id to the
 * global action.
 */
package com.jaltenor.videostatus.ui.fragment.home.detail

import androidx.navigation.NavDirections
import com.jaltenor.videostatus.VideoNavDirections

class VideoFragmentDirections private constructor() {
    companion object {
        fun actionToDetail(itemId: String): NavDirections {
            return VideoNavDirections.actionGlobalVideoPlayer(itemId)
        }
    }
}
