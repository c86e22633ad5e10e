// Generated per app by Android's binding compiler: one getter per class holding instance
// binding adapters. The app has none, so the interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
