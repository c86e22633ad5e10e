// The binding of res/layout/native_layout_medium_custom.xml (tag "layout/native_layout_medium_custom_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.jaltenor.sharevideoshow.R;

/**
 * The layout has no variables or expressions, so the class just hands views to its parent and
 * keeps the dirty flag.
 */
public class NativeLayoutMediumCustomBindingImpl extends NativeLayoutMediumCustomBinding {
  /**
   * Nonzero from the start, so the binding reads as pending even before invalidateAll sets it to
   * 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public NativeLayoutMediumCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root itself becomes adView; the other eight views are looked up under root, and
    // findViewById returns the first match for each id.
    super(bindingComponent, root, 0,
        (LinearLayout) root,
        (FrameLayout) root.findViewById(R.id.my_layout_icon_container),
        (ImageView) root.findViewById(R.id.icon_image),
        (ImageView) root.findViewById(R.id.banner_image),
        (TextView) root.findViewById(R.id.primary),
        (TextView) root.findViewById(R.id.body),
        (RatingBar) root.findViewById(R.id.rating_bar),
        (TextView) root.findViewById(R.id.native_ad_sponsored_label),
        (Button) root.findViewById(R.id.cta));
    // Tagging the root lets this binding be fetched from the view later.
    setRootTag(root);
    // Sets the flag to 1 and queues the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Queues a pass that will call executeBindings; the flag is set first, under the lock, so that
    // pass sees it.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True after construction or invalidateAll, false after executeBindings has run.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables, so every call returns false and the value is dropped.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is nothing to observe, so it always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and clearing under the same lock keeps an invalidateAll from another thread from
    // being lost between the two steps.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
