package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutMediumAdmobCustomBinding
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The ad slot of the list adapters for an AdMob ad in the medium layout.
 */
class MediumAdmobViewHolder(val binding: NativeLayoutMediumAdmobCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: UnifiedNativeAd) {
        NativeAdBinder.bindAdmobAd(binding, ad)
    }
}
