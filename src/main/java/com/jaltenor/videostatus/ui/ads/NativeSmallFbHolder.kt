package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBinding
import com.facebook.ads.NativeAd

/**
 * The ad slot of the list adapters for a Facebook ad in the small layout.
 */
class NativeSmallFbHolder(val binding: NativeLayoutSmallFbCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: NativeAd) {
        NativeAdBinder.bindFacebookCompactAd(binding, ad)
    }
}
