/*
 * Wraps a Uri and a check state as a list item that binds itself and a ViewModel into a
 * data-binding layout; its identity depends on the Uri alone.
 */
package app.fileload

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import state.CheckState
import androidx.databinding.ViewDataBinding
import viewbinding.ViewBindingItem

open class CheckableUriItem(
	open var uri: Uri,
	open var checked: CheckState,
) : ViewBindingItem {

	override fun bind(viewBind: ViewDataBinding, owner: ViewModel?, extra: LifecycleOwner?) {
		viewBind.setVariable(2, this)
		viewBind.setVariable(6, owner)
		viewBind.executePendingBindings()
	}

	/**
	 * Equality and hashCode use only uri, so two items with the same Uri but different checked
	 * states compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true
		if (javaClass != other?.javaClass) return false

		other as CheckableUriItem

		if (uri != other.uri)
			return false

		return true
	}

	override fun hashCode(): Int {
		return uri.hashCode()
	}
}
