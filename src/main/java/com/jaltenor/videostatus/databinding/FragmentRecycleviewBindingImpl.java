// The binding of res/layout/fragment_recycleview.xml (tag "layout/fragment_recycleview_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenor.sharevideoshow.R;
import com.jaltenor.videostatus.BR;
import com.jaltenor.videostatus.ui.widget.LoadingLayoutWidget;

/**
 * Drives the load-more bar from loading. setLoading marks bit 0 of mDirtyFlags and asks for a
 * rebind, and executeBindings later reads and clears the bits and applies the visibility.
 */
public class FragmentRecycleviewBindingImpl extends FragmentRecycleviewBinding {
  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x1 before
   * any binding pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentRecycleviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (RecyclerView) root.findViewById(R.id.recyclerview),
        (LoadingLayoutWidget) root.findViewById(R.id.loading_layout_widget),
        (ProgressBar) root.findViewById(R.id.progress_load_more));
    // Stores this binding on the root view so DataBindingUtil.getBinding and bind can find it
    // again.
    setRootTag(root);
    // Forces a first pass, so progressLoadMore gets GONE from the default false even if setLoading
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.loading is handled, and variable must be a non-null Boolean because it is unboxed
    // for setLoading. Any other id returns false.
    if (BR.loading == variableId) {
      setLoading((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLoading(boolean loading) {
    this.mLoading = loading;
    synchronized (this) {
      // Set under the same lock executeBindings takes, so a change made during a pass is kept for
      // the next one.
      mDirtyFlags |= 0x1L;
    }
    // Informs property change callbacks registered on this binding for BR.loading before the views
    // are redrawn.
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reads and clears in one locked step. A setLoading after this point sets the bit again and
      // causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    // For example, after setLoading(true) the flags are 0x1, so the bar turns VISIBLE. With the
    // flags at 0, nothing is touched.
    if ((dirtyFlags & 0x1L) != 0) {
      // android:visibility="@{loading ? View.VISIBLE : View.GONE}"
      progressLoadMore.setVisibility(mLoading ? View.VISIBLE : View.GONE);
    }
  }
}
