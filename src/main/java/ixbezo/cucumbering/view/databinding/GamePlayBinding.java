// The data binding of res/layout/u_game_play.xml, in the form Android's binding compiler generates.
package ixbezo.cucumbering.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;
import ixbezo.cucumbering.view.R;

/**
 * Holds the eight views of u_game_play as final fields; GamePlayBindingImpl finds them and passes
 * them up through the constructor.
 */
public abstract class GamePlayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ImageView myButtonBack;

  @NonNull
  public final Button myButtonStartGame;

  @NonNull
  public final ImageView myImageViewLogo;

  @NonNull
  public final NativeAdsLayout myNativeAdsLayout;

  @NonNull
  public final ProgressBar myProgressBar;

  @NonNull
  public final TextView myTextViewTitle;

  @NonNull
  public final WebView myWebview;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the eight views
   * are stored as they are passed, and no field is reassigned later.
   */
  protected GamePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutLoading, ImageView myButtonBack, Button myButtonStartGame,
      ImageView myImageViewLogo, NativeAdsLayout myNativeAdsLayout, ProgressBar myProgressBar,
      TextView myTextViewTitle, WebView myWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLoading = layoutLoading;
    this.myButtonBack = myButtonBack;
    this.myButtonStartGame = myButtonStartGame;
    this.myImageViewLogo = myImageViewLogo;
    this.myNativeAdsLayout = myNativeAdsLayout;
    this.myProgressBar = myProgressBar;
    this.myTextViewTitle = myTextViewTitle;
    this.myWebview = myWebview;
  }

  @NonNull
  public static GamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component into the deprecated
    // ones, so both paths end in inflateInternal with the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates u_game_play and resolves its binding through DataBinderMapperImpl,
    // which builds a GamePlayBindingImpl only after checking the root's tag.
    return ViewDataBinding.<GamePlayBinding>inflateInternal(inflater, R.layout.u_game_play, root, attachToRoot, component);
  }

  @NonNull
  public static GamePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns the inflated view unattached and without parent
    // layout params.
    return ViewDataBinding.<GamePlayBinding>inflateInternal(inflater, R.layout.u_game_play, null, false, component);
  }

  public static GamePlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamePlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper answering for R.layout.u_game_play; a view whose tag is not
    // "layout/u_game_play_0" makes the mapper throw IllegalArgumentException.
    return (GamePlayBinding) bind(component, view, R.layout.u_game_play);
  }
}
