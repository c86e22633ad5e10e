/*
 * Sends the saved-videos item action to the global video player direction, using the same item id.
 */
package com.jaltenor.videostatus.ui.fragment.videosaved

import com.jaltenor.videostatus.VideoNavDirections

class VideoSavedFragmentDirections {
    companion object {
        fun actionToItem(itemId: String) = VideoNavDirections.actionGlobalVideoPlayer(itemId)
    }

}
