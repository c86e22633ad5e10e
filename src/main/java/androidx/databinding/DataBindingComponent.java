// What Android's binding compiler generates for an app whose binding adapters are all static: an
// empty component interface that the generated bindings and DataBinderMapperImpl take.
package androidx.databinding;

public interface DataBindingComponent {
}
