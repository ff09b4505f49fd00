package state

import androidx.lifecycle.MutableLiveData

/**
 * The checked state of one list item, observed by its row's binding.
 */
class CheckState : MutableLiveData<Boolean>(false) {
    fun set(checked: Boolean) {
        value = checked
    }
}
