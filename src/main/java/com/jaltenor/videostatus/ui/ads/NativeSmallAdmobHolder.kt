package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutSmallAdmobCustomBinding
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The ad slot of the list adapters for an AdMob ad in the small layout.
 */
class NativeSmallAdmobHolder(val binding: NativeLayoutSmallAdmobCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: UnifiedNativeAd) {
        NativeAdBinder.bindAdmobCompactAd(binding, ad)
    }
}
