// The component that generated bindings receive. The data-binding compiler writes this interface
// for each app (the served runtime leaves it out); the app defines no binding adapters, so it has
// no members.
package androidx.databinding;

public interface DataBindingComponent {
}
