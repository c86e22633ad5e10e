package com.jaltenor.videostatus.service

import f.d.d_2

/**
 * Empty d_2 implementation; onPause has no effect when it is invoked.
 */
internal class NoOpPauseListener : d_2 {
    override fun onPause() {}
}
