// The data binding of res/layout/fragment_video_player.xml (layout/fragment_video_player_0),
// as DataBinderMapperImpl creates it; written by hand in the binding compiler's plain form.
package com.jaltenor.videostatus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jaltenor.sharevideoshow.R;

/**
 * Maps the nullable loading variable onto two views. setLoading sets bit 0 and invalidateAll sets
 * bit 1, and executeBindings redraws both views when either bit is set.
 */
public class FragmentVideoPlayerBindingImpl extends FragmentVideoPlayerBinding {
  /** Bit 0: loading changed; bit 1: invalidateAll. */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // findViewById infers each argument's type from the parameter list, so each id must name a
    // view of the type the superclass expects.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.frameLayoutVideo),
        root.findViewById(R.id.likesImageView),
        root.findViewById(R.id.loadingLayout),
        root.findViewById(R.id.myLayoutDownloadAction),
        root.findViewById(R.id.myLayoutLikeAction),
        root.findViewById(R.id.myLayoutShareAction),
        root.findViewById(R.id.myLayoutWaStatusAction),
        root.findViewById(R.id.myProgressBarSave),
        root.findViewById(R.id.myTextViewLikes),
        root.findViewById(R.id.myTextViewPlays),
        root.findViewById(R.id.myTextViewSave),
        root.findViewById(R.id.myTextViewVideoTitle),
        root.findViewById(R.id.nestedScrollView),
        root.findViewById(R.id.previewPlayerView),
        root.findViewById(R.id.recyclerview),
        root.findViewById(R.id.saveImageView),
        root.findViewById(R.id.videoRoot),
        root.findViewById(R.id.ytOverlay));
    // Clears the root's plain tag, which held the layout tag used to pick this binding, before
    // setRootTag stores the binding on the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the initial all-ones value with bit 1 alone, which still passes the 0x3 check in
      // executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first pass, and again after each setLoading until the
      // next pass.
      return mDirtyFlags != 0;
    }
  }

  /** No BR ids without the binding compiler: variables are set through setLoading. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLoading(@Nullable Boolean loading) {
    this.mLoading = loading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // The new value is read only in the binding pass this schedules, not here.
    requestRebind();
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
      // Copied and cleared under the lock, so a setLoading that arrives during the pass flags a
      // fresh pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Null counts as false. With loading unset, the progress bar is GONE and the save icon
      // VISIBLE, and setLoading(true) swaps them.
      boolean loading = mLoading != null && mLoading;
      // android:visibility="@{loading ? View.VISIBLE : View.GONE}" and its inverse.
      myProgressBarSave.setVisibility(loading ? View.VISIBLE : View.GONE);
      // The two views get opposite visibilities in this branch, so exactly one of them shows after
      // each pass.
      saveImageView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
  }
}
