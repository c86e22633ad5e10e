// Small stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView), which can't be had here.
package com.github.vkay94.dtpv

/** Gets a DoubleTapPlayerView's double taps: the start, every tap up while it lasts, the end. */
interface PlayerDoubleTapListener {
    fun onDoubleTapStarted(posX: Float, posY: Float) {}
    fun onDoubleTapProgressUp(posX: Float, posY: Float) {}
    fun onDoubleTapFinished() {}
}
