package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutMediumFbCustomBinding
import com.facebook.ads.NativeAd

/**
 * The ad slot of the list adapters for a Facebook ad in the medium layout.
 */
class MediumFbViewHolder(val binding: NativeLayoutMediumFbCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: NativeAd) {
        NativeAdBinder.bindFacebookAd(binding, ad)
    }
}
