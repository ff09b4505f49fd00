package viewbinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import binding.ViewBind;

public interface ViewBindingItem {
    /**
     * Either owner may be null, as ViewBindingAdapter passes them unchecked.
     */
    void bind(ViewBind viewBinding, ViewModel viewModelStoreOwner, LifecycleOwner lifecycleOwner);
}
