/*
 * Resolves data-binding layouts for this module. A layout resource id becomes a small index
 * through layoutIdLookup, and getDataBinder checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching binding class. getLayoutId goes the other
 * way, from a tag to a resource id, and convertBrIdToString maps variable ids to names. The static
 * tables must stay in step: each layout needs a layoutIdLookup entry, a switch case with the same
 * index, and a tag in InnerLayoutIdLookup.
 */
package com.jaltenor.videostatus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltenor.sharevideoshow.R;
import com.jaltenor.videostatus.databinding.FragmentRecycleviewBindingImpl;
import com.jaltenor.videostatus.databinding.FragmentVideoPlayerBindingImpl;
import com.jaltenor.videostatus.databinding.ItemCategoryBindingImpl;
import com.jaltenor.videostatus.databinding.ItemNativeAdBindingImpl;
import com.jaltenor.videostatus.databinding.ItemVideoBindingImpl;
import com.jaltenor.videostatus.databinding.LayoutErrorBindingImpl;
import com.jaltenor.videostatus.databinding.LoadingDataLayoutBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutMediumAdmobCustomBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutMediumCustomBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutMediumFbCustomBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutSmallAdmobCustomBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutSmallCustomBindingImpl;
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Values run from 1 to 13, so 0 (what SparseIntArray.get returns for a missing key) means the
   * layout is not handled here.
   */
  private static final SparseIntArray layoutIdLookup;
    
  // Maps layout resource ids to the internal indices used by getDataBinder.
  static  {
    layoutIdLookup = new SparseIntArray(13);
    // These numbers are the case labels in getDataBinder, so renumbering an entry means changing
    // its case too.
    layoutIdLookup.put(R.layout.fragment_recycleview, 1);
    layoutIdLookup.put(R.layout.fragment_video_player, 2);
    layoutIdLookup.put(R.layout.item_category, 3);
    layoutIdLookup.put(R.layout.item_play_header, 4);
    layoutIdLookup.put(R.layout.item_video, 5);
    layoutIdLookup.put(R.layout.layout_lost_connection, 6);
    layoutIdLookup.put(R.layout.loading_data_layout, 7);
    layoutIdLookup.put(R.layout.native_layout_medium_admob_custom, 8);
    layoutIdLookup.put(R.layout.native_layout_medium_custom, 9);
    layoutIdLookup.put(R.layout.native_layout_medium_fb_custom, 10);
    layoutIdLookup.put(R.layout.native_layout_small_admob_custom, 11);
    layoutIdLookup.put(R.layout.native_layout_small_custom, 12);
    layoutIdLookup.put(R.layout.native_layout_small_fb_custom, 13);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mappers from other modules are returned so the runtime can also look up bindings for layouts
    // that this class does not list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ixbezo.cucumbering.view.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Returns null for layouts missing from layoutIdLookup. For a known layout it throws instead of
   * returning null when the tag is absent or wrong. Example: item_video maps to 5, so a root
   * tagged "layout/item_video_0" yields an ItemVideoBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view,
      final int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Zero means layoutId has no entry in the lookup.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag gets a RuntimeException, while a tag that is present but different gets
      // IllegalArgumentException in each case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the "_0" tag is accepted. equals is called on the literal, so a tag that is not a
          // String fails the match rather than throwing.
          if("layout/fragment_recycleview_0".equals(tag)) {
            return new FragmentRecycleviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycleview is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_video_player_0".equals(tag)) {
            return new FragmentVideoPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        // The item_play_header layout is bound through ItemNativeAdBindingImpl.
        case  4: {
          if("layout/item_play_header_0".equals(tag)) {
            return new ItemNativeAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_play_header is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        // The layout_lost_connection layout is bound through LayoutErrorBindingImpl.
        case  6: {
          if("layout/layout_lost_connection_0".equals(tag)) {
            return new LayoutErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_lost_connection is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/loading_data_layout_0".equals(tag)) {
            return new LoadingDataLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_data_layout is invalid. Received: " + tag);
        }
        // Cases 8 to 13 cover the native layouts and follow the same tag-then-construct pattern.
        case  8: {
          if("layout/native_layout_medium_admob_custom_0".equals(tag)) {
            return new NativeLayoutMediumAdmobCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_medium_admob_custom is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/native_layout_medium_custom_0".equals(tag)) {
            return new NativeLayoutMediumCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_medium_custom is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/native_layout_medium_fb_custom_0".equals(tag)) {
            return new NativeLayoutMediumFbCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_medium_fb_custom is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/native_layout_small_admob_custom_0".equals(tag)) {
            return new NativeLayoutSmallAdmobCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_small_admob_custom is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/native_layout_small_custom_0".equals(tag)) {
            return new NativeLayoutSmallCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_small_custom is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/native_layout_small_fb_custom_0".equals(tag)) {
            return new NativeLayoutSmallFbCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_layout_small_fb_custom is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layouts. The switch needs no default because the lookup yields only
    // 0 or 1 to 13.
    return null;
  }
  
  /**
   * Returns null for a null or empty array and, after the tag check, for every layout, so no
   * binding is built from a view array here. A known layout whose first view has no tag still
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent,
      final View[] views, final int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The inverse of the tag check: maps a tag to its R.layout id. Example: "layout/item_video_0"
   * gives R.layout.item_video. A null or unrecognised tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because unboxing a missing entry would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get yields null for an id that is not in InnerBrLookup, so unknown ids come back
   * as null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * A nested holder whose table is filled when the class is first initialised, on the first access
   * to sKeys from convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is mapped to "_all", and BR.loading is the only other variable listed.
      sKeys.put(0, "_all");
      sKeys.put(BR.loading, "loading");
    }
  }

  /**
   * The keys must match the tag literals in getDataBinder exactly, or getLayoutId returns 0 for
   * that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/fragment_recycleview_0", R.layout.fragment_recycleview);
      sKeys.put("layout/fragment_video_player_0", R.layout.fragment_video_player);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_play_header_0", R.layout.item_play_header);
      sKeys.put("layout/item_video_0", R.layout.item_video);
      sKeys.put("layout/layout_lost_connection_0", R.layout.layout_lost_connection);
      sKeys.put("layout/loading_data_layout_0", R.layout.loading_data_layout);
      sKeys.put("layout/native_layout_medium_admob_custom_0", R.layout.native_layout_medium_admob_custom);
      sKeys.put("layout/native_layout_medium_custom_0", R.layout.native_layout_medium_custom);
      sKeys.put("layout/native_layout_medium_fb_custom_0", R.layout.native_layout_medium_fb_custom);
      sKeys.put("layout/native_layout_small_admob_custom_0", R.layout.native_layout_small_admob_custom);
      sKeys.put("layout/native_layout_small_custom_0", R.layout.native_layout_small_custom);
      sKeys.put("layout/native_layout_small_fb_custom_0", R.layout.native_layout_small_fb_custom);
    }
  }
}
