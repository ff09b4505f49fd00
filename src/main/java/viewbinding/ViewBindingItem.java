/*
 * An item that fills a data binding itself, given a view model and lifecycle owner that may be
 * null.
 */
package viewbinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import androidx.databinding.ViewDataBinding;

public interface ViewBindingItem {
    void bind(ViewDataBinding viewBinding, ViewModel viewModelStoreOwner, LifecycleOwner lifecycleOwner);
}
