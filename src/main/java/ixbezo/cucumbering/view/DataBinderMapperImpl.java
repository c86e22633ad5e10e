// The ad library's mapper, as Android's binding compiler generates it for a module whose layouts
// use view binding (DialogAdsBinding) and data binding for u_game_play (GamePlayBinding) only: it
// maps that one layout and no variable.
package ixbezo.cucumbering.view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ixbezo.cucumbering.view.databinding.GamePlayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps the R.layout id of u_game_play to the local index 1; SparseIntArray.get gives 0 for an
   * absent key, so 0 means the layout is not one this mapper knows.
   */
  private static final SparseIntArray layoutIdLookup;

  static {
    layoutIdLookup = new SparseIntArray(1);
    layoutIdLookup.put(R.layout.u_game_play, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout of another module this is 0, so the method skips to the end and returns null
    // without touching the view.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The root of u_game_play must carry exactly the tag "layout/u_game_play_0"; any other
          // non-null tag throws instead of returning a binding.
          if("layout/u_game_play_0".equals(tag)) {
            return new GamePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for u_game_play is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The multi-root form only checks that a known layout's first view has a tag: it returns null
    // in every case and throws only when that tag is missing.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup from a layout tag to its resource id: "layout/u_game_play_0" gives
    // R.layout.u_game_play, and any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The mapper declares no binding variables, so no BR id has a name here.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the one dependency handed back for layouts this mapper does not
    // cover.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/u_game_play_0", R.layout.u_game_play);
    }
  }
}
