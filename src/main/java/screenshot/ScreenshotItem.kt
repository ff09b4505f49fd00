package screenshot

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import viewbinding.ViewBindingItem

/**
 * A date header row of the records and screenshots lists; the items under it were saved that day.
 */
class ScreenshotItem(val title: String) : ViewBindingItem {

    override fun bind(viewBinding: ViewDataBinding, viewModelStoreOwner: ViewModel?, lifecycleOwner: LifecycleOwner?) {
        viewBinding.setVariable(2, this)
        viewBinding.executePendingBindings()
    }

    override fun equals(other: Any?) = other is ScreenshotItem && other.title == title

    override fun hashCode() = title.hashCode()
}
