// The data binding of res/layout/native_layout_small_custom.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaltenor.sharevideoshow.R;

/**
 * Binding for a small ad layout with its views as fields of this class, not through
 * NativeAdContentBinding; it has secondary text but no banner image, ad options or media
 * container.
 */
public abstract class NativeLayoutSmallCustomBinding extends ViewDataBinding {
  /**
   * The root LinearLayout, the same object as the binding's root view.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final FrameLayout myLayoutIconContainer;

  @NonNull
  public final ImageView iconImage;

  /**
   * The primary text, looked up under the id primary, the same id used by the other ad layouts.
   */
  @NonNull
  public final TextView primary;

  /**
   * Found in the small layout only; the medium custom binding has a banner image and body instead.
   */
  @NonNull
  public final TextView secondary;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  /**
   * The call-to-action button, id cta.
   */
  @NonNull
  public final Button cta;

  /**
   * Stores each view in the field of the same name; being final, they cannot be reassigned
   * afterwards.
   */
  protected NativeLayoutSmallCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, FrameLayout myLayoutIconContainer, ImageView iconImage, TextView primary, TextView secondary, RatingBar ratingBar, TextView nativeAdSponsoredLabel, Button cta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.myLayoutIconContainer = myLayoutIconContainer;
    this.iconImage = iconImage;
    this.primary = primary;
    this.secondary = secondary;
    this.ratingBar = ratingBar;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.cta = cta;
  }

  @NonNull
  public static NativeLayoutSmallCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component form of the inflate below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates native_layout_small_custom and returns the binding created for it; root receives
    // the views only when attachToRoot is true.
    return ViewDataBinding.<NativeLayoutSmallCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_custom, root, attachToRoot, component);
  }

  @NonNull
  public static NativeLayoutSmallCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeLayoutSmallCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller gets detached views and attaches getRoot() itself.
    return ViewDataBinding.<NativeLayoutSmallCustomBinding>inflateInternal(inflater, R.layout.native_layout_small_custom, null, false, component);
  }

  public static NativeLayoutSmallCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeLayoutSmallCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast is sound because the lookup is
    // keyed by R.layout.native_layout_small_custom.
    return (NativeLayoutSmallCustomBinding) bind(component, view, R.layout.native_layout_small_custom);
  }
}
