/*
 * Drives the floating bubble's elapsed-time label and blink flag from the record state passed to
 * onRecordStateChange. State 1 runs a one-second ticker coroutine, state 2 stops the ticker and
 * toggles the blink flag every half second, and any other state cancels both and resets. The two
 * jobs and elapsedSeconds persist across calls, and each branch cancels both old jobs before
 * launching, so only one of the two jobs runs at a time.
 */
package screenrecorder.bubble

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FloatBubbleViewModel : BaseViewModel() {
    val timeText = MutableLiveData("00:00")
    val blinkVisible = MutableLiveData<Boolean>()
    private var timerJob: Job? = null
    private var blinkJob: Job? = null
    /**
     * Neither state 1 nor state 2 resets this, so returning to state 1 after state 2 continues
     * counting from the stored value; only the else branch zeroes it.
     */
    private var elapsedSeconds = 0L

    override fun onRecordStateChange(state: Int) {
        super.onRecordStateChange(state)
        when (state) {
            1 -> {
                blinkVisible.value = true
                blinkJob?.cancel()
                timerJob?.cancel()
                // Ticks the elapsed time once per second
                timerJob = viewModelScope.launch {
                    while (isActive) {
                        delay(1000L)
                        if (isActive) {
                            elapsedSeconds++
                            timeText.postValue(formatDuration(elapsedSeconds))
                        }
                    }
                }
            }

            2 -> {
                blinkVisible.value = true
                timerJob?.cancel()
                blinkJob?.cancel()
                // Toggles the blink flag every 500 ms
                blinkJob = viewModelScope.launch {
                    while (isActive) {
                        delay(500L)
                        if (isActive) {
                            blinkVisible.value = blinkVisible.value?.not()
                        }
                    }
                }
            }

            else -> {
                blinkJob?.cancel()
                timerJob?.cancel()
                blinkVisible.value = false
                timeText.value = "00:00"
                elapsedSeconds = 0L
            }
        }
    }

    /**
     * Minutes are not wrapped at 60, so 3725 seconds gives 62:05.
     */
    private fun formatDuration(totalSeconds: Long): String {
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        return String.format("%02d:%02d", minutes, seconds)
    }
}
