// The data binding of res/layout/fragment_recycleview.xml, in the form Android's binding compiler generates.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenor.sharevideoshow.R;
import com.jaltenor.videostatus.ui.widget.LoadingLayoutWidget;

/**
 * Base type that callers hold for fragment_recycleview. It exposes the list, the loading widget
 * and the load-more progress bar as final fields and keeps the loading variable.
 * FragmentRecycleviewBindingImpl decides how that variable reaches the views.
 */
public abstract class FragmentRecycleviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LoadingLayoutWidget loadingLayoutWidget;

  @NonNull
  public final ProgressBar progressLoadMore;

  /** Whether the next page is loading: shows the progress bar under the list. */
  protected boolean mLoading;

  /**
   * Receives views the subclass has already looked up. _localFieldCount is the number of
   * observable fields the binding watches, which FragmentRecycleviewBindingImpl passes as zero.
   */
  protected FragmentRecycleviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview, LoadingLayoutWidget loadingLayoutWidget, ProgressBar progressLoadMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.loadingLayoutWidget = loadingLayoutWidget;
    this.progressLoadMore = progressLoadMore;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and schedule a rebind each time the value
   * is set.
   */
  public abstract void setLoading(boolean loading);

  /**
   * Returns the last value given to setLoading, which is false until then as the default of a
   * boolean field.
   */
  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_recycleview through DataBindingUtil, whose mapper turns the
    // inflated view into this binding. With attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentRecycleviewBinding>inflateInternal(inflater, R.layout.fragment_recycleview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is unattached and
    // gets no layout parameters from a parent.
    return ViewDataBinding.<FragmentRecycleviewBinding>inflateInternal(inflater, R.layout.fragment_recycleview, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_recycleview instead of inflating a new one.
   */
  public static FragmentRecycleviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from R.layout.fragment_recycleview, because the mapper
    // picks the binding class by layout id.
    return (FragmentRecycleviewBinding) bind(component, view, R.layout.fragment_recycleview);
  }
}
