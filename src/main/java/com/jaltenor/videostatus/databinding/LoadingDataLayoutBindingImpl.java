// The binding of res/layout/loading_data_layout.xml (tag "layout/loading_data_layout_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.jaltenor.sharevideoshow.R;

/**
 * Owns a child binding, so invalidation, pending checks and rebinding all reach into it as well as
 * this binding's own flag.
 */
public class LoadingDataLayoutBindingImpl extends LoadingDataLayoutBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LoadingDataLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The child is built directly on the included view with id my_layout_lost_connection, using
    // the same component as the parent.
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.my_loading),
        (TextView) root.findViewById(R.id.my_text_view_loading),
        new LayoutErrorBindingImpl(bindingComponent, root.findViewById(R.id.my_layout_lost_connection)));
    // Registers this binding as the child's container before the first pass, so the child is
    // rebound as part of the parent.
    setContainedBinding(this.myLayoutLostConnection);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidates the child too, so one call marks both levels pending.
    myLayoutLostConnection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The own flags can already be 0 while the child still waits, so the child is asked as well.
    if (myLayoutLostConnection.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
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
      mDirtyFlags = 0;
    }
    // Runs the child's pending pass inside the parent's, after the parent's flags are cleared.
    executeBindingsOn(myLayoutLostConnection);
  }
}
