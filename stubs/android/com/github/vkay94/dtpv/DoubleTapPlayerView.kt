// Small stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView), which can't be had here.
package com.github.vkay94.dtpv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A PlayerView that tells double taps from single ones. With a controller set, a second tap
 * within the double-tap timeout starts double-tap mode: that tap and every further tap up hand
 * on to the controller, until doubleTapDelay ms pass without a tap. A lone tap still toggles the
 * playback controls, once the double-tap timeout has passed.
 */
open class DoubleTapPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {
    private var controller: PlayerDoubleTapListener? = null
    private var doubleTapping = false
    private var lastTapUp = -1L
    private val tapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong()
    private val singleTap = Runnable { performClick() }
    private val endDoubleTap = Runnable {
        doubleTapping = false
        lastTapUp = -1L
        controller?.onDoubleTapFinished()
    }

    /** How long double-tap mode lasts after the last tap, in ms. */
    var doubleTapDelay: Long = 650

    fun controller(controller: PlayerDoubleTapListener): DoubleTapPlayerView {
        this.controller = controller
        return this
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val controller = controller ?: return super.onTouchEvent(ev)
        if (ev.actionMasked != MotionEvent.ACTION_UP) return true
        when {
            doubleTapping -> controller.onDoubleTapProgressUp(ev.x, ev.y)
            lastTapUp >= 0 && ev.eventTime - lastTapUp <= tapTimeout -> {
                removeCallbacks(singleTap)
                doubleTapping = true
                controller.onDoubleTapStarted(ev.x, ev.y)
                controller.onDoubleTapProgressUp(ev.x, ev.y)
            }
            else -> {
                lastTapUp = ev.eventTime
                postDelayed(singleTap, tapTimeout)
                return true
            }
        }
        removeCallbacks(endDoubleTap)
        postDelayed(endDoubleTap, doubleTapDelay)
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
