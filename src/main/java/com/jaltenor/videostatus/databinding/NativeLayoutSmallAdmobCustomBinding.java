// The data binding of res/layout/native_layout_small_admob_custom.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltenor.sharevideoshow.R;

/**
 * Small ad layout rooted in the Google Mobile Ads UnifiedNativeAdView, with the shared ad content
 * reached through adsContent, the same shape as the medium AdMob binding.
 */
public abstract class NativeLayoutSmallAdmobCustomBinding extends ViewDataBinding {
  /**
   * The same object as the binding's root view, typed as the ad SDK's container.
   */
  @NonNull
  public final UnifiedNativeAdView nativeAdLayout;

  /**
   * A plain view binding, so it is neither tracked nor rebound by this ViewDataBinding.
   */
  @NonNull
  public final NativeAdContentBinding adsContent;

  /**
   * The subclass passes the views; the local field count goes on to the base class.
   */
  protected NativeLayoutSmallAdmobCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UnifiedNativeAdView nativeAdLayout, NativeAdContentBinding adsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdLayout = nativeAdLayout;
    this.adsContent = adsContent;
  }

  @NonNull
  public static NativeLayoutSmallAdmobCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component form of the inflate below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallAdmobCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates native_layout_small_admob_custom and returns its binding; the views join root only
    // when attachToRoot is true.
    return ViewDataBinding.<NativeLayoutSmallAdmobCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_admob_custom, root, attachToRoot, component);
  }

  @NonNull
  public static NativeLayoutSmallAdmobCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallAdmobCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the views come back detached, and the caller adds getRoot() where needed.
    return ViewDataBinding.<NativeLayoutSmallAdmobCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_admob_custom, null, false, component);
  }

  public static NativeLayoutSmallAdmobCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeLayoutSmallAdmobCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the cast holds because the lookup is keyed by
    // the same layout id.
    return (NativeLayoutSmallAdmobCustomBinding) bind(component, view, R.layout.native_layout_small_admob_custom);
  }
}
