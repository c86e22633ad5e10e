/*
 * Builds the NavDirections for moving from the home screen to the video screen, carrying the
 * category id and name as arguments.
 */
package com.jaltenor.videostatus.ui.fragment.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jaltenor.sharevideoshow.R

class HomeFragmentDirections private constructor() {
    private data class ActionNavHomeToVideoFragment(
        val cateId: String,
        val cateName: String
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_nav_home_to_videoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination must read its arguments by these keys, "cateId" and "cateName".
            result.putString("cateId", this.cateId)
            result.putString("cateName", this.cateName)
            return result
        }
    }

    companion object Factory {
        fun actionNavHomeToVideoFragment(cateId: String, cateName: String): NavDirections =
            ActionNavHomeToVideoFragment(cateId, cateName)
    }
}
