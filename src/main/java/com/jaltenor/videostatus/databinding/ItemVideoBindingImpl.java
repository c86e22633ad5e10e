// The binding of res/layout/item_video.xml (tag "layout/item_video_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package com.jaltenor.videostatus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.jaltenor.sharevideoshow.R;

/**
 * Only holds view references. There are no variables, so setVariable refuses every id and
 * executeBindings just clears the dirty flags.
 */
public class ItemVideoBindingImpl extends ItemVideoBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root itself is cast to FrameLayout, so the layout's top element must be a FrameLayout or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0,
        (FrameLayout) root,
        (ImageView) root.findViewById(R.id.thumb_image_view),
        (View) root.findViewById(R.id.my_view_gradient),
        (TextView) root.findViewById(R.id.my_text_view_title),
        (TextView) root.findViewById(R.id.my_text_view_love_count),
        (TextView) root.findViewById(R.id.my_text_view_play_count));
    // Stores the binding on the root so DataBindingUtil.getBinding can find it.
    setRootTag(root);
    // Schedules one pass, which with no expressions only resets mDirtyFlags to 0.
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
    // Returns false for every id, because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock is the whole pass, and hasPendingBindings then reports
    // false.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
