package com.jaltenor.videostatus.ui.fragment.home.detail.section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.databinding.ItemNativeAdBinding
import com.jaltenor.videostatus.databinding.ItemVideoBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumAdmobBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumFbCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallAdmobCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBinding
import com.jaltenor.videostatus.ui.ads.NativeAdBinder
import com.jaltenor.videostatus.util.AppUtils
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

/**
 * The related videos under the player: a header row (item_play_header) holding the native ad, if
 * any, in the layout adLayoutId that AppUtils.getNativeLayoutId chose for it; then one item_video
 * row per video. A tap on a row reports its video to listener.
 */
class VideoSection(
    private val context: Context,
    val videoStatuses: List<VideoStatus>,
    private val adLayoutId: Int,
    private val ad: Any?,
    val listener: OnVideoClickListener
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_video)
        .headerResourceId(R.layout.item_play_header)
        .build()
) {

    interface OnVideoClickListener {
        fun onVideoClick(videoStatus: VideoStatus)
    }

    override fun getContentItemsTotal(): Int = videoStatuses.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder =
        VideoViewHolder(ItemVideoBinding.bind(view))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoViewHolder).bind(videoStatuses[position])
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder =
        HeaderViewHolder(ItemNativeAdBinding.bind(view))

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).bind()
    }

    inner class VideoViewHolder(private val binding: ItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(video: VideoStatus) {
            binding.myTextViewTitle.text = video.title
            binding.myTextViewLoveCount.text = AppUtils.formatCount(video.loveCount)
            binding.myTextViewPlayCount.text = AppUtils.formatCount(video.playCount)
            Glide.with(context).load(video.thumb)
                .placeholder(R.drawable.bg_default_loading)
                .into(binding.thumbImageView)
            binding.rootLayout.setOnClickListener { listener.onVideoClick(video) }
        }
    }

    /** Without an ad, or with a layout that does not fit the ad's type, the header stays empty. */
    inner class HeaderViewHolder(private val binding: ItemNativeAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val container = binding.adContainer
            container.removeAllViews()
            val ad = ad ?: return
            val inflater = LayoutInflater.from(container.context)
            when {
                ad is NativeAd && adLayoutId == R.layout.native_layout_medium_fb_custom ->
                    NativeLayoutMediumFbCustomBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindFacebookAd(it, ad) }
                ad is NativeAd && adLayoutId == R.layout.native_layout_small_fb_custom ->
                    NativeLayoutSmallFbCustomBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindFacebookCompactAd(it, ad) }
                ad is UnifiedNativeAd && adLayoutId == R.layout.native_layout_medium_admob_custom ->
                    NativeLayoutMediumAdmobBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindAdmobAd(it, ad) }
                ad is UnifiedNativeAd && adLayoutId == R.layout.native_layout_small_admob_custom ->
                    NativeLayoutSmallAdmobCustomBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindAdmobCompactAd(it, ad) }
                adLayoutId == R.layout.native_layout_medium_custom ->
                    NativeLayoutMediumCustomBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindListItem(it, ad) }
                adLayoutId == R.layout.native_layout_small_custom ->
                    NativeLayoutSmallCustomBinding.inflate(inflater, container, true)
                        .let { NativeAdBinder.bindCompactItem(it, ad) }
            }
        }
    }
}
