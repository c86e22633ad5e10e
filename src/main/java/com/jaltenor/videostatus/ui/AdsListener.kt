/*
 * Implements OnAdsLoadedListener with empty callbacks, so ad pool load results are ignored.
 */
package com.jaltenor.videostatus.ui

import ixbezo.cucumbering.ui.widget.medium.adpool.OnAdsLoadedListener

class AdsListener:OnAdsLoadedListener {
    override fun onAdsFailed() {

    }

    override fun onAdsLoaded() {

    }
}
