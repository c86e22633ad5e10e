// The mapper DataBindingUtil instantiates, as Android's binding compiler generates it for the app.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper is added by name (MergedDataBinderMapper loads
    // "com.jaltenor.videostatus.DataBinderMapperImpl" on the first lookup no mapper answers), so
    // this class compiles while that mapper waits for bindings of other layouts.
    addMapper("com.jaltenor.videostatus");
  }
}
