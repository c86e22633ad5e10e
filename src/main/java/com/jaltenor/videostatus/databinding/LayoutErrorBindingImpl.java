// The binding of res/layout/layout_lost_connection.xml (tag "layout/layout_lost_connection_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.jaltenor.sharevideoshow.R;

/**
 * Binding for the lost-connection layout, which has no variables, so its only state is the
 * dirty-flag word guarded by this object's lock.
 */
public class LayoutErrorBindingImpl extends LayoutErrorBinding {
  /**
   * All bits set marks the binding as pending from the moment the object exists; invalidateAll
   * then narrows it to 1, and executeBindings clears it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root view itself is the LinearLayout, while the message text and retry button are looked
    // up by id beneath it; 0 local fields means nothing is observed.
    super(bindingComponent, root, 0,
        (LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_error_message),
        (Button) root.findViewById(R.id.my_layout_retry));
    // Tags the root so the binding can later be fetched from the view, before invalidateAll queues
    // the first pass.
    setRootTag(root);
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
  }
}
