/*
 * Builds one section of a sectioned RecyclerView: a header slot for a single native ad, followed
 * by one row per category. The constructor passes item_category and adLayoutId to the section
 * parameters. getHeaderViewHolder then picks a holder from adObject's runtime type and adLayoutId,
 * and onBindHeaderViewHolder binds the ad to whichever holder was made. getItemViewHolder creates
 * the category rows, and CategoryViewHolder.bind fills them: it loads a thumbnail with Glide and
 * tints a gradient overlay with the color the image target reports. A tap goes either to
 * AppUtils.openDudeModel or to the caller's OnCategoryClickListener.
 */
package com.jaltenor.videostatus.ui.fragment.home.adapter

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
import com.jaltenor.videostatus.data.model.VideoCategory
import com.jaltenor.videostatus.databinding.ItemCategoryBinding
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
import com.jaltenor.videostatus.ui.fragment.home.detail.adapter.VideoStatusAdapter
import com.jaltenor.videostatus.ui.image.PaletteImageTarget
import com.jaltenor.videostatus.ui.image.GlideHelper.ImageRequestBuilder
import com.jaltenor.videostatus.util.AppUtils
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import ixbezo.cucumbering.data.model.DudeModel

/**
 * context is used for Glide requests, color lookup and opening dudeModel entries. adObject may be
 * null, and then the header shows an empty holder.
 */
class CategoryAdapter(
    private val context: Context,
    val categories: List<VideoCategory>,
    private var adLayoutId: Int,
    private var adObject: Any?,
    val listener: OnCategoryClickListener
) : Section(
    // Category items use item_category; the ad slot uses adLayoutId.
    SectionParameters.builder().apply {
        itemResourceId(R.layout.item_category)
        headerResourceId(adLayoutId)
    }.build()) {
    // Each row shows one of two kinds of entry. A category with a dudeModel shows that model's
    // title and smallIcon with the attribution visible; any other category shows its own name and
    // thumb with the attribution hidden.
    inner class CategoryViewHolder(var binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val category = categories[position]
            // The dudeModel check decides the row's title, icon, attribution and click target, so
            // all four stay consistent for a given category.
            if (category.dudeModel != null) {
                // The title comes from getRandomTitle on every bind, not from a stored value.
                binding.myTextViewTitle.text = category.dudeModel!!.getRandomTitle()
                // Visibility is set in both branches because holders are recycled. Without this, a
                // row that last showed a dudeModel entry would keep its attribution after being
                // rebound to a plain category.
                binding.AdAttribution.visibility = View.VISIBLE
                ImageRequestBuilder.create(Glide.with(context), category.dudeModel!!.smallIcon)
                        .toRequest(context).build().apply {
                    // The placeholder stays in the thumbnail until Glide delivers the image.
                    placeholder(R.drawable.bg_default_loading)
                }.into(object : PaletteImageTarget(binding.thumbImageView) {
                    // When the image target reports a color, the gradient overlay under the title
                    // is rebuilt from it.
                    override fun applyColor(backgroundColor: Int) {
                        setGradientBackground(backgroundColor, binding)
                    }
                })
            } else {
                binding.AdAttribution.visibility = View.GONE
                binding.myTextViewTitle.text = category.name
                ImageRequestBuilder.create(Glide.with(context), category.thumb)
                        .toRequest(context).build().apply {
                    placeholder(R.drawable.bg_default_loading)
                }.into(object : PaletteImageTarget(binding.thumbImageView) {
                    override fun applyColor(backgroundColor: Int) {
                        setGradientBackground(backgroundColor, binding)
                    }
                })
            }
            // A new listener is set on each bind, replacing the one from the holder's previous
            // position. A recycled row therefore never opens its old category.
            binding.rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // dudeModel is checked again when the row is tapped, using the category
                    // captured at bind time.
                    if (category.dudeModel != null) {
                        AppUtils.openDudeModel(context, category.dudeModel!!)
                    } else {
                        listener.onCategoryClick(categories[position])
                    }
                }

            })
        }
    }

    // The hosting screen implements this to react to taps on plain categories. Taps on dudeModel
    // entries never reach it.
    interface OnCategoryClickListener {
        fun onCategoryClick(category: VideoCategory)
    }

    override fun getContentItemsTotal(): Int {
        // Only categories are counted. onBindItemViewHolder uses the position it receives directly
        // as an index into categories.
        return categories.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(position)
    }

    // The view the section passes in serves only as the parent for a fresh inflation of
    // item_category, so it must be a ViewGroup or the cast throws. The inflated layout is not
    // attached; the holder owns it.
    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        val binding: ItemCategoryBinding = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.item_category, view as ViewGroup, false)
        return CategoryViewHolder(binding)
    }

    // super runs first. An EmptyViewHolder matches none of the branches, so nothing is bound and
    // the header stays blank.
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        super.onBindHeaderViewHolder(holder)
        if (holder is NativeSmallFbHolder) {
            // These casts hold because getHeaderViewHolder creates each holder only after checking
            // adObject's type, and nothing here reassigns adObject afterwards.
            holder.bind(adObject as NativeAd)
        } else if (holder is MediumFbViewHolder) {
            holder.bind(adObject as NativeAd)
        } else if (holder is MediumAdmobViewHolder) {
            holder.bind(adObject as UnifiedNativeAd)
        } else if (holder is NativeSmallAdmobHolder) {
            holder.bind(adObject as UnifiedNativeAd)
        } else if (holder is NativeSmallCustomHolder) {
            // The custom holders take adObject untyped, so one holder type serves both the mopub
            // NativeAd and DudeModel cases chosen in getHeaderViewHolder.
            holder.bind(adObject)
        } else if (holder is MediumCustomViewHolder) {
            holder.bind(adObject)
        }
    }

    // Picks the ad view holder that matches the loaded ad type and the ad layout.
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        // With no ad loaded, the header falls back to an empty holder, whatever adLayoutId is.
        return if (adObject != null) {
            // Both the ad type and the layout must match. For example, a NativeAd with
            // native_layout_small_fb_custom gets a NativeSmallFbHolder, but the same NativeAd with
            // an admob layout gets an EmptyViewHolder.
            if (adObject is NativeAd) {
                when (adLayoutId) {
                    R.layout.native_layout_medium_fb_custom -> {
                        val binding: NativeLayoutMediumFbCustomBinding =
                                NativeLayoutMediumFbCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        MediumFbViewHolder(binding)
                    }
                    R.layout.native_layout_small_fb_custom -> {
                        val binding: NativeLayoutSmallFbCustomBinding =
                                NativeLayoutSmallFbCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        NativeSmallFbHolder(binding)
                    }
                    else -> VideoStatusAdapter.EmptyViewHolder(view)
                }
            } else if (adObject is UnifiedNativeAd) {
                when (adLayoutId) {
                    R.layout.native_layout_medium_admob_custom -> {
                        val binding: NativeLayoutMediumAdmobCustomBinding =
                                NativeLayoutMediumAdmobCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        MediumAdmobViewHolder(binding)
                    }
                    R.layout.native_layout_small_admob_custom -> {
                        val binding: NativeLayoutSmallAdmobCustomBinding =
                                NativeLayoutSmallAdmobCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        NativeSmallAdmobHolder(binding)
                    }
                    else -> VideoStatusAdapter.EmptyViewHolder(view)
                }
            } else if (adObject is com.mopub.nativeads.NativeAd
                    || adObject is DudeModel) {
                // mopub native ads and DudeModel objects share the custom medium and small
                // layouts.
                when (adLayoutId) {
                    R.layout.native_layout_medium_custom -> {
                        val binding: NativeLayoutMediumCustomBinding =
                                NativeLayoutMediumCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        MediumCustomViewHolder(binding)
                    }
                    R.layout.native_layout_small_custom -> {
                        val binding: NativeLayoutSmallCustomBinding =
                                NativeLayoutSmallCustomBinding.inflate(LayoutInflater.from(view.context),
                                        view as ViewGroup,
                                        false);
                        NativeSmallCustomHolder(binding)
                    }
                    else -> VideoStatusAdapter.EmptyViewHolder(view)
                }
            } else {
                // Any other ad type gets an empty holder, so onBindHeaderViewHolder never casts an
                // unexpected object.
                VideoStatusAdapter.EmptyViewHolder(view)
            }
        } else {
            VideoStatusAdapter.EmptyViewHolder(view)
        }
    }

    // The gradient runs from the reported color to the app's transparent color, so the overlay
    // fades out instead of covering the thumbnail.
    private fun setGradientBackground(backgroundColor: Int, binding: ItemCategoryBinding) {
        val gradientDrawable = createGradient(backgroundColor,
                ContextCompat.getColor(binding.root.context, R.color.transparent))
        binding.myViewGradient.background = gradientDrawable
    }

    private fun createGradient(firstColor: Int, secondColor: Int): GradientDrawable {
        // BOTTOM_TOP puts firstColor at the bottom edge. A reported opaque red therefore gives
        // solid red behind the title at the bottom, fading to transparent at the top.
        val gd = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(firstColor, secondColor))
        // A zero radius keeps square corners so the overlay lines up with the thumbnail's edges.
        gd.cornerRadius = 0F
        return gd
    }
}
