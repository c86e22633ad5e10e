// The binding of res/layout/u_game_play.xml (tag "layout/u_game_play_0"), in the form Android's binding
// compiler generates; DataBinderMapperImpl creates it.
package ixbezo.cucumbering.view.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;
import ixbezo.cucumbering.view.R;

public class GamePlayBindingImpl extends GamePlayBinding {
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with the single bit
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public GamePlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each view is looked up under root by id. The ids do not always match the field names:
    // myButtonBack comes from R.id.fw_device_info_title_back and myButtonStartGame from
    // R.id.fw_progress_bar_icon.
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.layout_loading),
        (ImageView) root.findViewById(R.id.fw_device_info_title_back),
        (Button) root.findViewById(R.id.fw_progress_bar_icon),
        (ImageView) root.findViewById(R.id.my_image_view_logo),
        (NativeAdsLayout) root.findViewById(R.id.my_native_ads_layout),
        (ProgressBar) root.findViewById(R.id.my_progress_bar),
        (TextView) root.findViewById(R.id.my_text_view_title),
        (WebView) root.findViewById(R.id.my_webview));
    // Links the root view to this binding before the first rebind is requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings to run, which clears the flag set just above.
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
    // The layout has no variables, so every variableId is reported as not set.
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
      // No expressions are bound, so executing only clears the flags, and hasPendingBindings then
      // returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
