// Small stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView), which can't be had here.
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A PlayerView that tells double taps from single ones. With a controller set, a second tap
 * within the double-tap timeout starts double-tap mode: that tap and every further tap up hand
 * on to the controller, until doubleTapDelay ms pass without a tap. A lone tap still toggles the
 * playback controls, once the double-tap timeout has passed.
 */
public class DoubleTapPlayerView extends PlayerView {
    private final long tapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private PlayerDoubleTapListener controller;
    private boolean doubleTapping;
    private long lastTapUp = -1;
    private long doubleTapDelay = 650;
    private final Runnable singleTap = this::performClick;
    private final Runnable endDoubleTap = () -> {
        doubleTapping = false;
        lastTapUp = -1;
        if (controller != null) controller.onDoubleTapFinished();
    };

    public DoubleTapPlayerView(Context context) {
        this(context, null);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How long double-tap mode lasts after the last tap, in ms. */
    public long getDoubleTapDelay() {
        return doubleTapDelay;
    }

    public void setDoubleTapDelay(long doubleTapDelay) {
        this.doubleTapDelay = doubleTapDelay;
    }

    public DoubleTapPlayerView controller(PlayerDoubleTapListener controller) {
        this.controller = controller;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (controller == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() != MotionEvent.ACTION_UP) return true;
        if (doubleTapping) {
            controller.onDoubleTapProgressUp(ev.getX(), ev.getY());
        } else if (lastTapUp >= 0 && ev.getEventTime() - lastTapUp <= tapTimeout) {
            removeCallbacks(singleTap);
            doubleTapping = true;
            controller.onDoubleTapStarted(ev.getX(), ev.getY());
            controller.onDoubleTapProgressUp(ev.getX(), ev.getY());
        } else {
            lastTapUp = ev.getEventTime();
            postDelayed(singleTap, tapTimeout);
            return true;
        }
        removeCallbacks(endDoubleTap);
        postDelayed(endDoubleTap, doubleTapDelay);
        return true;
    }
}
