// Small stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView), which can't be had here.
package com.github.vkay94.dtpv.youtube

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.PlayerDoubleTapListener
import com.google.android.exoplayer2.Player

/**
 * The controller of a DoubleTapPlayerView: each tap of a double tap on the left half seeks the
 * player back, on the right half forward, by SEEK_SECONDS, and the overlay shows the seconds
 * sought so far on that side. It finds its DoubleTapPlayerView in the view tree around it when
 * attached, and becomes its controller.
 */
class YouTubeOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerDoubleTapListener {

    interface PerformListener {
        /** The overlay starts showing a double tap: show it, and keep other controls off. */
        fun onAnimationStart()

        /** The double tap is over: hide the overlay. */
        fun onAnimationEnd()
    }

    private var player: Player? = null
    private var playerView: DoubleTapPlayerView? = null
    private var performListener: PerformListener? = null
    private var forward = true
    private var secondsSought = 0
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
    }

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun player(player: Player): YouTubeOverlay {
        this.player = player
        return this
    }

    fun performListener(listener: PerformListener): YouTubeOverlay {
        performListener = listener
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playerView == null) {
            var root = parent as? ViewGroup
            while (root != null && playerView == null) {
                playerView = findPlayerView(root)
                root = root.parent as? ViewGroup
            }
            playerView?.controller(this)
        }
    }

    private fun findPlayerView(view: View): DoubleTapPlayerView? {
        if (view is DoubleTapPlayerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findPlayerView(view.getChildAt(i))?.let { return it }
        return null
    }

    override fun onDoubleTapStarted(posX: Float, posY: Float) {
        secondsSought = 0
        performListener?.onAnimationStart() ?: run { visibility = View.VISIBLE }
    }

    override fun onDoubleTapProgressUp(posX: Float, posY: Float) {
        val player = player ?: return
        val width = playerView?.width?.takeIf { it > 0 } ?: width
        val toForward = posX >= width / 2f
        if (toForward != forward) secondsSought = 0
        forward = toForward
        val duration = player.duration
        val target = player.currentPosition + (if (forward) 1 else -1) * SEEK_SECONDS * 1000L
        player.seekTo(if (duration >= 0) target.coerceIn(0, duration) else target.coerceAtLeast(0))
        secondsSought += SEEK_SECONDS
        label.text = (if (forward) "+" else "-") + secondsSought + " s"
        (label.layoutParams as LayoutParams).gravity =
            Gravity.CENTER_VERTICAL or if (forward) Gravity.END else Gravity.START
        label.requestLayout()
    }

    override fun onDoubleTapFinished() {
        performListener?.onAnimationEnd() ?: run { visibility = View.GONE }
    }

    companion object {
        const val SEEK_SECONDS = 10
    }
}
