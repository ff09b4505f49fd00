package screenrecorder.bubble

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the bubble and its menu show for the record state: 0 idle, 1 recording, 2 paused.
 */
open class BaseViewModel : ViewModel() {
    /** The bubble's icon, shown while idle (the timer shows otherwise). */
    val iconVisible = MutableLiveData(true)
    /** Items for an idle recorder: record and screenshot; stop shows otherwise. */
    val mainVisible = MutableLiveData(true)
    /** Resume, while paused. */
    val firstEnabled = MutableLiveData(false)
    /** Pause, while recording. */
    val secondEnabled = MutableLiveData(false)

    open fun onRecordStateChange(state: Int) {
        iconVisible.value = state == 0
        mainVisible.value = state == 0
        firstEnabled.value = state == 2
        secondEnabled.value = state == 1
    }
}
