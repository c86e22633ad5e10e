/*
 * Abstract contract that Fb and Gg implement: enable checks for native and banner ads, a native id
 * chosen by AdActionMode, and the current full-screen id.
 */
package ixbezo.cucumbering.data.network.model.sub

import ixbezo.cucumbering.ui.widget.medium.attr.AdActionMode

abstract class BaseAdsNetWork {
    abstract fun isNativeEnable(): Boolean

    abstract fun isBannerEnable(): Boolean

    abstract fun getNativeKey(adsPlace: AdActionMode?): String?

    abstract fun getCurDudeId(): String
}
