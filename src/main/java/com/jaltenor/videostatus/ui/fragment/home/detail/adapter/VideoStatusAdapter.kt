/*
 * Shows a list of VideoStatus items as one section of a sectioned RecyclerView adapter, with an
 * optional native ad in the section header. getHeaderViewHolder picks a holder from the runtime
 * class of ad together with layoutId, and onBindHeaderViewHolder binds ad through whichever holder
 * was picked. Each item row loads its thumbnail with Glide and tints a gradient overlay from the
 * image's palette color. It reports clicks to the listener with the clicked VideoStatus.
 */
package com.jaltenor.videostatus.ui.fragment.home.detail.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.databinding.ItemVideoBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumAdmobCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumFbCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallAdmobCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBinding
import com.jaltenor.videostatus.ui.ads.MediumAdmobViewHolder
import com.jaltenor.videostatus.ui.ads.MediumCustomViewHolder
import com.jaltenor.videostatus.ui.ads.MediumFbViewHolder
import com.jaltenor.videostatus.ui.ads.NativeSmallAdmobHolder
import com.jaltenor.videostatus.ui.ads.NativeSmallCustomHolder
import com.jaltenor.videostatus.ui.ads.NativeSmallFbHolder
import com.jaltenor.videostatus.ui.image.PaletteImageTarget
import com.jaltenor.videostatus.ui.image.GlideHelper
import com.jaltenor.videostatus.util.AppUtils
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import ixbezo.cucumbering.data.model.DudeModel

/**
 * layoutId has to be one of the native layouts that matches the runtime type of ad. Any other
 * pairing falls through to EmptyViewHolder in getHeaderViewHolder.
 */
class VideoStatusAdapter(
    private val context: Context,
    val videoStatuses: List<VideoStatus>,
    private var layoutId: Int,
    private var ad: Any?,
    val listener: OnVideoClickListener
) : Section(
    SectionParameters.builder().apply {
        /**
         * The section builds its item and header views from these two layouts, and the header
         * layout is whatever layoutId was passed in.
         */
        itemResourceId(R.layout.item_video)
        headerResourceId(layoutId)
    }.build()
) {

    // Each cast matches its holder because getHeaderViewHolder creates these holders only after
    // checking the type of ad. EmptyViewHolder matches no case, so nothing is bound to it.
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        super.onBindHeaderViewHolder(holder)
        when (holder) {
            is NativeSmallFbHolder -> {
                holder.bind(ad as NativeAd)
            }
            is MediumFbViewHolder -> {
                holder.bind(ad as NativeAd)
            }
            is MediumAdmobViewHolder -> {
                holder.bind(ad as UnifiedNativeAd)
            }
            is NativeSmallAdmobHolder -> {
                holder.bind(ad as UnifiedNativeAd)
            }
            is NativeSmallCustomHolder -> {
                // ad is passed uncast, since getHeaderViewHolder creates these holders for both
                // the mopub NativeAd and DudeModel cases.
                holder.bind(ad )
            }
            is MediumCustomViewHolder -> {
                holder.bind(ad )
            }

        }
    }
    // Every item holder is a VideoViewHolder because getItemViewHolder creates only that type.
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoViewHolder).bind(position)
    }

    // Draws bottomColor at the bottom and topColor at the top, with square corners.
    fun createGradient(bottomColor: Int, topColor: Int): GradientDrawable {
        val gradientDrawable =
            GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(bottomColor, topColor))
        gradientDrawable.cornerRadius = 0f
        return gradientDrawable
    }

    // color is the palette color from applyColor. The gradient runs from that color at the bottom
    // to transparent at the top.
    private fun setGradientBackground(color: Int, binding: ItemVideoBinding) {
        // transparent is read from the row's own context, so it resolves against the item view's
        // theme.
        val transparent: Int = ContextCompat.getColor(binding.root.context, R.color.transparent)
        binding.myViewGradient.background = createGradient(color, transparent)
    }

    interface OnVideoClickListener {
        fun onVideoClick(video: VideoStatus)
    }

    // Inner, so bind can reach videoStatuses, context, listener and setGradientBackground on the
    // adapter.
    inner class VideoViewHolder(val binding: ItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // position counts within this section's items, so it indexes videoStatuses directly,
            // and getContentItemsTotal reports videoStatuses.size as the item count.
            val video = videoStatuses[position]
            binding.myTextViewTitle.text = video.title
            binding.myTextViewLoveCount.text = AppUtils.formatCount(video.loveCount)
            binding.myTextViewPlayCount.text = AppUtils.formatCount(video.playCount)
            val imageRequestBuilder =
                GlideHelper.ImageRequestBuilder.create(Glide.with(context), video.thumb)
            val request = imageRequestBuilder.toRequest(context).build()
            // The placeholder shows until Glide delivers the thumbnail.
            request.placeholder(R.drawable.bg_default_loading)
            // The color handed to applyColor becomes the bottom color of this row's gradient
            // overlay through setGradientBackground.
            request.into(object : PaletteImageTarget(binding.thumbImageView) {
                    override fun applyColor(color: Int) {
                        setGradientBackground(color, binding)
                    }
                })
            // The listener is set again on every bind, so a recycled row reports the video it now
            // shows and not the one it showed before.
            binding.rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener.onVideoClick(video)
                }
            })
        }
    }

    override fun getContentItemsTotal(): Int {
        return videoStatuses.size
    }

    // Footer holder depends on the ad type and the configured native layout
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {

        // With no ad, the header gets a holder that binds nothing.
        if (ad == null) return EmptyViewHolder(view)
        // Each ad type has its own pair of layouts, and a layoutId from another type's pair falls
        // out of the when and ends at the EmptyViewHolder below. For example, a NativeAd with
        // native_layout_medium_admob_custom gets an EmptyViewHolder.
        if (ad is NativeAd) {
            when(layoutId){
                R.layout.native_layout_medium_fb_custom->{
                    // The holder's view is a fresh inflation with view as its parent but not
                    // attached, so the view the section built from layoutId is not used as the
                    // holder's itemView.
                    val binding = NativeLayoutMediumFbCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return MediumFbViewHolder(binding)
                }

                R.layout.native_layout_small_fb_custom->{
                    val binding = NativeLayoutSmallFbCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return NativeSmallFbHolder(binding)
                }

            }
        }
        if (ad is UnifiedNativeAd) {
            when(layoutId){
                R.layout.native_layout_medium_admob_custom->{
                    val binding = NativeLayoutMediumAdmobCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return MediumAdmobViewHolder(binding)
                }

                R.layout.native_layout_small_admob_custom->{
                    val binding = NativeLayoutSmallAdmobCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return NativeSmallAdmobHolder(binding)
                }

            }
        }
        // The mopub NativeAd and DudeModel share the custom layouts.
        if (ad is com.mopub.nativeads.NativeAd || ad is DudeModel) {
            when(layoutId){
                R.layout.native_layout_medium_custom->{
                    val binding = NativeLayoutMediumCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return MediumCustomViewHolder(binding)
                }

                R.layout.native_layout_small_custom->{
                    val binding = NativeLayoutSmallCustomBinding.inflate(
                        LayoutInflater.from(view.context),
                        view as ViewGroup,
                        false
                    )
                    return NativeSmallCustomHolder(binding)
                }

            }
        }



        return EmptyViewHolder(view)
    }
    // A null view throws at the !!.
    class EmptyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        /**
         * Item rows inflate item_video through data binding, again unattached, which matches the
         * itemResourceId set in the constructor.
         */
        val binding = DataBindingUtil.inflate<ItemVideoBinding>(
            LayoutInflater.from(view.context),
            R.layout.item_video, view as ViewGroup,false
        )
        return VideoViewHolder(binding)
    }
}
