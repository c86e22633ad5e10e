// The data binding of res/layout/fragment_video_player.xml, in the form Android's binding compiler gives.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.jaltenor.sharevideoshow.R;
import com.jaltenor.videostatus.ui.widget.LoadingLayoutWidget;

/**
 * Base type for fragment_video_player. It holds each view with an id as a public final field, plus
 * one nullable loading variable that FragmentVideoPlayerBindingImpl turns into the visibility of
 * the save progress bar and the save icon. The static inflate and bind methods build or wrap the
 * view tree through DataBindingUtil and the app's mapper.
 */
public abstract class FragmentVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutVideo;

  @NonNull
  public final ImageView likesImageView;

  @NonNull
  public final LoadingLayoutWidget loadingLayout;

  @NonNull
  public final LinearLayout myLayoutDownloadAction;

  @NonNull
  public final LinearLayout myLayoutLikeAction;

  @NonNull
  public final LinearLayout myLayoutShareAction;

  @NonNull
  public final LinearLayout myLayoutWaStatusAction;

  /**
   * Shown while loading is true, in place of saveImageView.
   */
  @NonNull
  public final ProgressBar myProgressBarSave;

  @NonNull
  public final TextView myTextViewLikes;

  @NonNull
  public final TextView myTextViewPlays;

  @NonNull
  public final TextView myTextViewSave;

  @NonNull
  public final TextView myTextViewVideoTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final DoubleTapPlayerView previewPlayerView;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Hidden while loading is true, when myProgressBarSave takes its place.
   */
  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final ConstraintLayout videoRoot;

  @NonNull
  public final YouTubeOverlay ytOverlay;

  /** True while a download runs: the progress bar stands in for the save icon. */
  @Nullable
  protected Boolean mLoading;

  /**
   * Arguments must follow this exact order. Two views of the same type swapped at the call site
   * would still compile but fill the wrong fields.
   */
  protected FragmentVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutVideo, ImageView likesImageView, LoadingLayoutWidget loadingLayout,
      LinearLayout myLayoutDownloadAction, LinearLayout myLayoutLikeAction,
      LinearLayout myLayoutShareAction, LinearLayout myLayoutWaStatusAction,
      ProgressBar myProgressBarSave, TextView myTextViewLikes, TextView myTextViewPlays,
      TextView myTextViewSave, TextView myTextViewVideoTitle, NestedScrollView nestedScrollView,
      DoubleTapPlayerView previewPlayerView, RecyclerView recyclerview, ImageView saveImageView,
      ConstraintLayout videoRoot, YouTubeOverlay ytOverlay) {
    // Hands the component and root to ViewDataBinding before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutVideo = frameLayoutVideo;
    this.likesImageView = likesImageView;
    this.loadingLayout = loadingLayout;
    this.myLayoutDownloadAction = myLayoutDownloadAction;
    this.myLayoutLikeAction = myLayoutLikeAction;
    this.myLayoutShareAction = myLayoutShareAction;
    this.myLayoutWaStatusAction = myLayoutWaStatusAction;
    this.myProgressBarSave = myProgressBarSave;
    this.myTextViewLikes = myTextViewLikes;
    this.myTextViewPlays = myTextViewPlays;
    this.myTextViewSave = myTextViewSave;
    this.myTextViewVideoTitle = myTextViewVideoTitle;
    this.nestedScrollView = nestedScrollView;
    this.previewPlayerView = previewPlayerView;
    this.recyclerview = recyclerview;
    this.saveImageView = saveImageView;
    this.videoRoot = videoRoot;
    this.ytOverlay = ytOverlay;
  }

  /**
   * Abstract so the subclass can flag the change and schedule a rebind; null is accepted there and
   * treated as false.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  /**
   * Returns the last value passed to setLoading, or null until it is first called.
   */
  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set through
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated the data binding component is passed to DataBindingUtil instead. */
  @NonNull
  @Deprecated
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_video_player through DataBindingUtil, which hands the view to the app's
    // mapper to build this binding. With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<FragmentVideoPlayerBinding>inflateInternal(inflater,
        R.layout.fragment_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated the data binding component is passed to DataBindingUtil instead. */
  @NonNull
  @Deprecated
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, with no parent to take layout parameters from.
    return ViewDataBinding.<FragmentVideoPlayerBinding>inflateInternal(inflater,
        R.layout.fragment_video_player, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_video_player view rather than inflating a new one, using
   * the default component.
   */
  public static FragmentVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated the data binding component is passed to DataBindingUtil instead. */
  @Deprecated
  public static FragmentVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from R.layout.fragment_video_player, because the mapper
    // chooses the binding class by layout id.
    return (FragmentVideoPlayerBinding) bind(component, view, R.layout.fragment_video_player);
  }
}
