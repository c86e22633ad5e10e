// The binding of res/layout/native_layout_medium_admob_custom.xml (tag "layout/native_layout_medium_admob_custom_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltenor.sharevideoshow.R;

/**
 * The layout has no variables, so this class only finds views and tracks one dirty flag.
 */
public class NativeLayoutMediumAdmobCustomBindingImpl extends NativeLayoutMediumAdmobCustomBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public NativeLayoutMediumAdmobCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Casts the root to UnifiedNativeAdView and binds the include with id ads_content; if that
    // include or any id inside it is absent, construction fails with NullPointerException.
    super(bindingComponent, root, 0,
        (UnifiedNativeAdView) root,
        NativeAdContentBinding.bind(root.findViewById(R.id.ads_content)));
    // Tags the root first, so the binding can be found from the view before the first pass is
    // queued.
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
      // True right after construction (flags 1) and false once executeBindings has set them to 0.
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
    // Only clears the flags, which makes hasPendingBindings report false; no view is changed here.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
