// The data binding of res/layout/loading_data_layout.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaltenor.sharevideoshow.R;

/**
 * Declares the loading layout's view fields and its static entry points; the concrete subclass
 * finds the views and passes them up to the constructor.
 */
public abstract class LoadingDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout myLoading;

  @NonNull
  public final TextView myTextViewLoading;

  /**
   * The included lost-connection layout, kept as its own binding so its message and retry button
   * are reached through it.
   */
  @NonNull
  public final LayoutErrorBinding myLayoutLostConnection;

  /**
   * The fields are final, so each view reference is fixed once the subclass constructor hands it
   * over.
   */
  protected LoadingDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout myLoading, TextView myTextViewLoading, LayoutErrorBinding myLayoutLostConnection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myLoading = myLoading;
    this.myTextViewLoading = myTextViewLoading;
    this.myLayoutLostConnection = myLayoutLostConnection;
  }

  @NonNull
  public static LoadingDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates loading_data_layout and returns the binding created for it; with
    // attachToRoot true the views join root, otherwise root only supplies layout params.
    return ViewDataBinding.<LoadingDataLayoutBinding>inflateInternal(inflater, R.layout.loading_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the views come back detached, and the caller must add getRoot()
    // to a parent itself.
    return ViewDataBinding.<LoadingDataLayoutBinding>inflateInternal(inflater, R.layout.loading_data_layout, null, false, component);
  }

  public static LoadingDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast holds because the lookup is keyed
    // by R.layout.loading_data_layout.
    return (LoadingDataLayoutBinding) bind(component, view, R.layout.loading_data_layout);
  }
}
