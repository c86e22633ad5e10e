/*
 * loadAd runs when the base class's setNativeLayout has picked the layout. It reads the ad unit id
 * from prefs and fails at once when the id is missing. Otherwise an AdLoader requests an ad, and
 * its two callbacks lead either to showAd or to notifyFailed. showAd replaces any previous child
 * with a fresh themed view, so one ad is shown, and only then reports success.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd

import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.ui.widget.medium.nativead.NativeAdStyles
import ixbezo.cucumbering.ui.widget.medium.nativead.ThemedNativeAdView

/**
 * The AdMob source: loads one unified native ad for the widget's mode (exit, message or normal
 * id of the stored Gg config) and shows it in a ThemedNativeAdView.
 */
class AdMobNativeAdView(context: Context?, attrModel: AttrModel?) :
    NativeAdLoaderView(context, attrModel) {

    override fun loadAd() {
        // The !! makes a null attrModel throw here; a null prefs or Gg config yields a null id and
        // so the failure path.
        val adUnitId = prefs?.gg?.getNativeKey(attrModel!!.mode)
        if (adUnitId.isNullOrEmpty()) {
            notifyFailed()
            return
        }
        AdLoader.Builder(context, adUnitId)
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    showAd(unifiedNativeAd)
                }
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    notifyFailed()
                }
            })
            .build()
            .loadAds(AdRequest.Builder().build(), 1)
    }

    private fun showAd(unifiedNativeAd: UnifiedNativeAd) {
        // Clears any earlier ad so this view holds one child.
        removeAllViews()
        val adView = ThemedNativeAdView(context, attrModel, layoutResId)
        adView.applyStyles(NativeAdStyles.Builder().withAttrModel(attrModel).build())
        adView.bindNativeAd(unifiedNativeAd)
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Reported only after the view is attached, so the listener hears of an ad that is already
        // on screen.
        notifyLoaded()
    }
}
