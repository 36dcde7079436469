// Stand-in for androidx.databinding (no registry serves the data binding runtime): the component
// that generated bindings receive; the app defines no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
