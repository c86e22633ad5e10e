// The view binding of res/layout/native_ad_content.xml, in the form Android's view binding
// generates. The native_layout_*_fb_custom and *_admob_custom layouts include it as ads_content.
package com.jaltenor.videostatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltenor.sharevideoshow.R;

/**
 * A view binding: it only holds references found once in bind, with no dirty flags, variables or
 * rebind passes.
 */
public final class NativeAdContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adOptionsContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final FrameLayout myLayoutIconContainer;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView primary;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView secondary;

  /**
   * Private, so instances come only from bind, whose checks ensure that no argument is null.
   */
  private NativeAdContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adOptionsContainer, @NonNull TextView body, @NonNull Button cta,
      @NonNull ImageView iconImage, @NonNull FrameLayout mediaContainer,
      @NonNull FrameLayout myLayoutIconContainer, @NonNull TextView nativeAdSponsoredLabel,
      @NonNull TextView primary, @NonNull RatingBar ratingBar, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.adOptionsContainer = adOptionsContainer;
    this.body = body;
    this.cta = cta;
    this.iconImage = iconImage;
    this.mediaContainer = mediaContainer;
    this.myLayoutIconContainer = myLayoutIconContainer;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.primary = primary;
    this.ratingBar = ratingBar;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attaching is done by addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if an id is missing the exception comes after the view has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static NativeAdContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it was looking for,
    // and the code after the block turns that into the error.
    missingId: {
      // Ids are checked in this fixed order, so when several are missing the first one in this
      // list is the one reported.
      id = R.id.ad_options_container;
      LinearLayout adOptionsContainer = rootView.findViewById(id);
      if (adOptionsContainer == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = rootView.findViewById(id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.my_layout_icon_container;
      FrameLayout myLayoutIconContainer = rootView.findViewById(id);
      if (myLayoutIconContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label;
      TextView nativeAdSponsoredLabel = rootView.findViewById(id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new NativeAdContentBinding((LinearLayout) rootView, adOptionsContainer, body, cta,
          iconImage, mediaContainer, myLayoutIconContainer, nativeAdSponsoredLabel, primary,
          ratingBar, secondary);
    }
    // Turns the int id into its full resource name; for example, if ad_options_container and body
    // are found but cta is not, id holds R.id.cta and the message ends with id/cta.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
