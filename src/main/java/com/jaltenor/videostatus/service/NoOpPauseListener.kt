package com.jaltenor.videostatus.service

import com.downloader.OnPauseListener

/**
 * Empty OnPauseListener implementation; onPause has no effect when it is invoked.
 */
internal class NoOpPauseListener : OnPauseListener {
    override fun onPause() {}
}
