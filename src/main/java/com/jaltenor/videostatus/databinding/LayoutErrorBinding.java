// The data binding of res/layout/layout_lost_connection.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaltenor.sharevideoshow.R;

/**
 * Binds res/layout/layout_lost_connection.xml, whatever the class name says. Its fields hold the
 * message container, the error text and the retry button, and there are no variables.
 */
public abstract class LayoutErrorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llConnectionLost;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final Button myLayoutRetry;

  /**
   * Arguments follow the field order and are handed in already looked up.
   */
  protected LayoutErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llConnectionLost, TextView tvErrorMessage, Button myLayoutRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llConnectionLost = llConnectionLost;
    this.tvErrorMessage = tvErrorMessage;
    this.myLayoutRetry = myLayoutRetry;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_lost_connection through DataBindingUtil, whose mapper builds the binding.
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_lost_connection, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends with a null parent and attachToRoot false, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_lost_connection, null, false, component);
  }

  /**
   * Wraps a layout_lost_connection view inflated elsewhere instead of inflating one.
   */
  public static LayoutErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from R.layout.layout_lost_connection, because the mapper
    // picks the binding class by layout id.
    return (LayoutErrorBinding) bind(component, view, R.layout.layout_lost_connection);
  }
}
