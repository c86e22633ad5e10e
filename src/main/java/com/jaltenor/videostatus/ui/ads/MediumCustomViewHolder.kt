package com.jaltenor.videostatus.ui.ads

import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.videostatus.databinding.NativeLayoutMediumCustomBinding

/**
 * The ad slot of the list adapters for a MoPub ad or a house item (DudeModel) in the medium layout.
 */
class MediumCustomViewHolder(val binding: NativeLayoutMediumCustomBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(ad: Any?) {
        // A MoPub NativeAd or a DudeModel; with no ad the slot stays empty.
        if (ad != null) NativeAdBinder.bindListItem(binding, ad)
    }
}
