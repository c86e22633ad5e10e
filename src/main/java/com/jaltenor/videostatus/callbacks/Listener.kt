/*
 * Single-method callback, usable as a lambda, that signals finished work.
 */
package com.jaltenor.videostatus.callbacks

fun interface Listener {

    abstract fun onComplete()
}
