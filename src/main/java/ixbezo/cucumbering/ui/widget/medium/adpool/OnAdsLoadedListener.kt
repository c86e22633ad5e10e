package ixbezo.cucumbering.ui.widget.medium.adpool

/**
 * Told when one request of a pool finishes: onAdsLoaded when an ad arrived, onAdsFailed when the
 * request failed.
 */
interface OnAdsLoadedListener {
    fun onAdsLoaded()

    fun onAdsFailed()
}
