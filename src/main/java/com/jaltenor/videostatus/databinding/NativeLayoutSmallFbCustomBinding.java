// The data binding of res/layout/native_layout_small_fb_custom.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.ads.NativeAdLayout;
import com.jaltenor.sharevideoshow.R;

/**
 * Holds the layout's two views as final fields. The inflate and bind factories hand the layout id
 * to the data binding runtime, which returns the concrete binding.
 */
public abstract class NativeLayoutSmallFbCustomBinding extends ViewDataBinding {
  /**
   * The root view itself, as the Impl's constructor passes it.
   */
  @NonNull
  public final NativeAdLayout nativeAdLayout;

  /**
   * A nested binding for the ads_content child, which gives access to that child's own views.
   */
  @NonNull
  public final NativeAdContentBinding adsContent;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes zero.
   */
  protected NativeLayoutSmallFbCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdLayout nativeAdLayout, NativeAdContentBinding adsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdLayout = nativeAdLayout;
    this.adsContent = adsContent;
  }

  @NonNull
  public static NativeLayoutSmallFbCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallFbCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the return value is still the
    // binding, not the view.
    return ViewDataBinding.<NativeLayoutSmallFbCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_fb_custom, root, attachToRoot, component);
  }

  @NonNull
  public static NativeLayoutSmallFbCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallFbCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout params from a parent are not applied.
    return ViewDataBinding.<NativeLayoutSmallFbCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_fb_custom, null, false, component);
  }

  /**
   * The view must be the root of an inflated native_layout_small_fb_custom.
   */
  public static NativeLayoutSmallFbCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeLayoutSmallFbCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed here decides which binding class the runtime
    // builds.
    return (NativeLayoutSmallFbCustomBinding) bind(component, view, R.layout.native_layout_small_fb_custom);
  }
}
