package com.jaltenor.videostatus.service

import com.downloader.OnStartOrResumeListener

/**
 * Empty OnStartOrResumeListener implementation; onStartOrResume() has no effect when it is invoked.
 */
class NoOpStartListener: OnStartOrResumeListener {
    override fun onStartOrResume() {}
}
