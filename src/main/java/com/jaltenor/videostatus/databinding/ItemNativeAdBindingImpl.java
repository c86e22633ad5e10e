// The data binding of res/layout/item_play_header.xml (layout/item_play_header_0), as
// DataBinderMapperImpl creates it; written by hand in the binding compiler's plain form.
package com.jaltenor.videostatus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jaltenor.sharevideoshow.R;

/**
 * Binds the native ad header, whose only view field is adContainer and whose layout has no
 * variables or expressions.
 */
public class ItemNativeAdBindingImpl extends ItemNativeAdBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemNativeAdBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The root must contain a view with id adContainer, or the field is null.
    super(bindingComponent, root, 0, root.findViewById(R.id.adContainer));
    // Clears the root's plain tag before setRootTag stores this binding.
    root.setTag(null);
    setRootTag(root);
    // The first pass only clears the flag set here.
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
      // True from construction until the first pass runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout has no binding expressions. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
