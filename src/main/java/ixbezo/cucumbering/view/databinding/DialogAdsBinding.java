// The view binding of res/layout/dialog_ads.xml, in the form Android's view binding generates.
package ixbezo.cucumbering.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;
import ixbezo.cucumbering.view.R;

/**
 * Holds the root LinearLayout of dialog_ads and its five named children; bind sets every field
 * once, and none of them can change afterwards.
 */
public final class DialogAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myIconImage;

  @NonNull
  public final FrameLayout myLayoutIcon;

  @NonNull
  public final NativeAdsLayout myNativeAdsLayout;

  @NonNull
  public final TextView myTextViewMessage;

  @NonNull
  public final TextView myTextViewTitle;

  private DialogAdsBinding(@NonNull LinearLayout rootView, @NonNull ImageView myIconImage,
      @NonNull FrameLayout myLayoutIcon, @NonNull NativeAdsLayout myNativeAdsLayout,
      @NonNull TextView myTextViewMessage, @NonNull TextView myTextViewTitle) {
    this.rootView = rootView;
    this.myIconImage = myIconImage;
    this.myLayoutIcon = myLayoutIcon;
    this.myNativeAdsLayout = myNativeAdsLayout;
    this.myTextViewMessage = myTextViewMessage;
    this.myTextViewTitle = myTextViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout's own LinearLayout; the parent
    // only supplies layout params, and the view is added separately when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so when one comes back null the break leaves id
    // naming the first missing view. The checks run in the order icon image, icon layout, native
    // ads layout, message, title.
    missingId: {
      id = R.id.my_icon_image;
      ImageView myIconImage = rootView.findViewById(id);
      if (myIconImage == null) {
        break missingId;
      }

      id = R.id.my_layout_icon;
      FrameLayout myLayoutIcon = rootView.findViewById(id);
      if (myLayoutIcon == null) {
        break missingId;
      }

      id = R.id.my_native_ads_layout;
      NativeAdsLayout myNativeAdsLayout = rootView.findViewById(id);
      if (myNativeAdsLayout == null) {
        break missingId;
      }

      id = R.id.my_text_view_message;
      TextView myTextViewMessage = rootView.findViewById(id);
      if (myTextViewMessage == null) {
        break missingId;
      }

      id = R.id.my_text_view_title;
      TextView myTextViewTitle = rootView.findViewById(id);
      if (myTextViewTitle == null) {
        break missingId;
      }

      // The cast requires dialog_ads' root view to be a LinearLayout, matching getRoot's return
      // type.
      return new DialogAdsBinding((LinearLayout) rootView, myIconImage, myLayoutIcon,
          myNativeAdsLayout, myTextViewMessage, myTextViewTitle);
    }
    // getResourceName gives the full "package:id/name" form. For example, if my_layout_icon is
    // absent, the message ends in "id/my_layout_icon" even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
