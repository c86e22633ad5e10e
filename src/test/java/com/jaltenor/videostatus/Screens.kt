package com.jaltenor.videostatus

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until check holds, while the timer and network threads work. */
fun waitFor(check: () -> Boolean): Boolean {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return true
        Thread.sleep(100)
    }
    return false
}

/** root and every view under it. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** A finger on view: the nearest clickable view that holds it (itself, else a parent) takes the click. */
fun tapOn(view: View) { (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick() }

/** The texts of every TextView under root, shown or not. */
fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }
