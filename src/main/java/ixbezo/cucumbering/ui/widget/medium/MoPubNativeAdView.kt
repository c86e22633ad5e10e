/*
 * loadAd fails at once unless the stored Mopub config exists and enables native ads. Otherwise it
 * builds a MoPubNative for the native ad unit and registers a static renderer. That renderer's
 * ViewBinder maps title, text, icon and call to action onto the layout's ids, and the request asks
 * for exactly those four assets. A loaded ad goes to showAd, which inflates the same layout, has
 * MoPub render and prepare it, applies the theme colours, and attaches it before notifyLoaded. A
 * failure goes to notifyFailed.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.view.LayoutInflater

import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.RequestParameters.NativeAdAsset
import com.mopub.nativeads.ViewBinder

import java.util.EnumSet

import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.view.ViewIds

/**
 * The MoPub source: requests one native ad for the stored Mopub config's native id and renders
 * it into the widget's layout (title, text, icon and call to action).
 */
class MoPubNativeAdView(context: Context?, attrModel: AttrModel?) :
    NativeAdLoaderView(context, attrModel) {

    private var moPubNative: MoPubNative? = null

    override fun loadAd() {
        val mopub = prefs?.mopub
        if (mopub == null || !mopub.isNativeEnable) {
            notifyFailed()
            return
        }
        // nativeAds is asserted non-null once native ads are enabled; a null id throws here.
        val network = MoPubNative(context, mopub.nativeAds!!, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                showAd(nativeAd)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                notifyFailed()
            }
        })
        // The binder names the same layout showAd inflates, so every id it maps must exist in
        // layoutResId.
        val binder = ViewBinder.Builder(layoutResId)
            .titleId(ViewIds.primary)
            .textId(ViewIds.tertiary)
            .iconImageId(ViewIds.icon)
            .callToActionId(ViewIds.cta)
            .build()
        network.registerAdRenderer(MoPubStaticNativeAdRenderer(binder))
        // The field holds the loader built by the latest loadAd.
        moPubNative = network
        network.makeRequest(
            RequestParameters.Builder().desiredAssets(
                EnumSet.of(
                    NativeAdAsset.TITLE,
                    NativeAdAsset.TEXT,
                    NativeAdAsset.ICON_IMAGE,
                    NativeAdAsset.CALL_TO_ACTION_TEXT
                )
            ).build()
        )
    }

    private fun showAd(nativeAd: NativeAd) {
        removeAllViews()
        val adView = LayoutInflater.from(context).inflate(layoutResId, this, false)
        // Rendering fills the views mapped by the binder; prepare is then called on that same view
        // before it is attached.
        nativeAd.renderAdView(adView)
        nativeAd.prepare(adView)
        applyThemeColors(adView)
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        notifyLoaded()
    }
}
