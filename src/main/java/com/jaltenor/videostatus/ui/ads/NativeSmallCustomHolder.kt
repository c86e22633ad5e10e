package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutSmallCustomBinding

/**
 * The ad slot of the list adapters for a MoPub ad or a house item (DudeModel) in the small layout.
 */
class NativeSmallCustomHolder(val binding: NativeLayoutSmallCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: Any?) {
        // A MoPub NativeAd or a DudeModel; with no ad the slot stays empty.
        if (ad != null) NativeAdBinder.bindCompactItem(binding, ad)
    }
}
