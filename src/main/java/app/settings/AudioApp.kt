package app.settings

import android.graphics.drawable.Drawable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import settings.AudioInternalAppItem
import viewbinding.ViewBindingItem

/** An installed app that allows its audio to be captured, as the supported-apps list shows it. */
data class AudioApp(
    val label: CharSequence,
    val icon: Drawable,
) : AudioInternalAppItem, ViewBindingItem {

    override fun getAppName(): CharSequence = label

    override fun getAppIcon(): Drawable = icon

    override fun bind(viewBinding: ViewDataBinding, viewModelStoreOwner: ViewModel?, lifecycleOwner: LifecycleOwner?) {
        viewBinding.setVariable(2, this)
        viewBinding.executePendingBindings()
    }
}
