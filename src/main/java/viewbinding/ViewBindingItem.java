package viewbinding;

import androidx.lifecycle.p_2;
import androidx.lifecycle.r0_2;

import binding.ViewBind;

public interface ViewBindingItem {
    /**
     * Either owner may be null, as ViewBindingAdapter passes them unchecked.
     */
    void bind(ViewBind viewBinding, r0_2 viewModelStoreOwner, p_2 lifecycleOwner);
}
