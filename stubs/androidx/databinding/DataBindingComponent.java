// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime, not served
// here): the component interface handed to generated bindings. No adapter here needs an instance, so
// it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
