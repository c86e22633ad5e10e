package ixbezo.cucumbering.listener

/**
 * Told how an ad view's load ended: onLoaded once an ad is shown, onFailed when no source had
 * one.
 */
interface AdLoadListener {
    fun onLoaded()

    fun onFailed()
}
