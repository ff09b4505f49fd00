package viewbinding;

import androidx.lifecycle.p_2;
import androidx.lifecycle.r0_2;

import androidx.databinding.ViewDataBinding;

public interface ViewBindingItem {
    /**
     * Either owner may be null, as ViewBindingAdapter passes them unchecked.
     */
    void bind(ViewDataBinding viewBinding, r0_2 viewModelStoreOwner, p_2 lifecycleOwner);
}
