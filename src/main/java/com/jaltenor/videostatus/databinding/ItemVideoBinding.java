// The data binding of res/layout/item_video.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaltenor.sharevideoshow.R;

/**
 * Base type for item_video. It holds the root frame, the thumbnail, the gradient overlay, the
 * title, and the like and play count texts as public final fields. It has no variables, so all
 * content is written through these fields.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView thumbImageView;

  /**
   * Typed as a plain View, so any view class under my_view_gradient fits.
   */
  @NonNull
  public final View myViewGradient;

  @NonNull
  public final TextView myTextViewTitle;

  @NonNull
  public final TextView myTextViewLoveCount;

  @NonNull
  public final TextView myTextViewPlayCount;

  /**
   * Argument order matches the fields, and the subclass gives the root view itself as rootLayout.
   */
  protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, ImageView thumbImageView, View myViewGradient, TextView myTextViewTitle, TextView myTextViewLoveCount, TextView myTextViewPlayCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.thumbImageView = thumbImageView;
    this.myViewGradient = myViewGradient;
    this.myTextViewTitle = myTextViewTitle;
    this.myTextViewLoveCount = myTextViewLoveCount;
    this.myTextViewPlayCount = myTextViewPlayCount;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_video through DataBindingUtil, whose mapper builds ItemVideoBindingImpl. With
    // attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends with a null parent and attachToRoot false, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_video, null, false, component);
  }

  /**
   * Wraps an item_video view inflated elsewhere instead of inflating one.
   */
  public static ItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from R.layout.item_video.
    return (ItemVideoBinding) bind(component, view, R.layout.item_video);
  }
}
