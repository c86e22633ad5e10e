// Small stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView), which can't be had here.
package com.github.vkay94.dtpv;

/** Gets a DoubleTapPlayerView's double taps: the start, every tap up while it lasts, the end. */
public interface PlayerDoubleTapListener {
    default void onDoubleTapStarted(float posX, float posY) {}

    default void onDoubleTapProgressUp(float posX, float posY) {}

    default void onDoubleTapFinished() {}
}
