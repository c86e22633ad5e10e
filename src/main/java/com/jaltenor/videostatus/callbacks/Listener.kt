package com.jaltenor.videostatus.callbacks

abstract interface Listener {

    /**
     * Signals completion only and carries no result or error.
     */
    abstract fun onComplete()
}
