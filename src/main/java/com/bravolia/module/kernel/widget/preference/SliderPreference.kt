/*
 * Hosts a Material slider that edits one integer, kept within a minimum and maximum and saved
 * through the Preference persistence calls. The constructor reads range, step, key adjustment and
 * label settings from the SeekBarPreference attributes. Binding looks up the slider and label,
 * configures them from the fields and attaches the listeners. Slider moves by the user pass
 * through the change listener before they are stored; other moves only refresh the label. When the
 * preference is not persistent, value and range survive in SavedState.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import com.melmevan.screenrecorder.R
import com.google.android.material.slider.Slider
import androidx.preference.PreferenceViewHolder

/**
 * A preference that displays a [Slider] and an optional value label. The slider value is stored
 * as an integer and persisted when the preference is persistent.
 *
 * The left and right arrow keys adjust the slider unless key adjustment is disabled.
 */
class SliderPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.Preference_Slider
) :
    Preference(context, attrs, defStyleAttr, defStyleRes) {
    @JvmField
    var slider: Slider? = null

    @JvmField
    var valueLabel: TextView? = null

    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var value: Int = 0
    private var stepSize: Int = 0
    private var keyAdjustEnabled: Boolean = false
    private var showValueLabel: Boolean = false
    private val logTag: String = "SliderPreference"
    private var labelSuffix: String = ""

    /**
     * Passes every slider change to handleSliderChange; fromUser separates user drags from values
     * set in code, such as syncSliderValue.
     */
    private val sliderListener = Slider.OnChangeListener { slider, value, fromUser ->
        handleSliderChange(
            preference = this,
            slider = slider,
            value = value,
            fromUser = fromUser
        )
    }

    private val keyListener = View.OnKeyListener { view, keyCode, keyEvent ->
        handleKeyEvent(
            preference = this,
            view =
            view, keyCode = keyCode, keyEvent = keyEvent
        )
    }

    init {
        // The order matters: minValue is set first because setMaxValue clamps to it, and the step
        // comes last because it is capped by max minus min. For example, min 0, max 100 and
        // stepSize 150 give a step of 100.
        val arr =
            context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference, defStyleAttr, defStyleRes)
        minValue = arr.getInt(R.styleable.SeekBarPreference_min, 0)
        setMaxValue(arr.getInt(R.styleable.SeekBarPreference_max, 100))
        setStepSize(arr.getInt(R.styleable.SeekBarPreference_stepSize, 0))
        keyAdjustEnabled = arr.getBoolean(R.styleable.SeekBarPreference_adjustable, true)
        showValueLabel = arr.getBoolean(R.styleable.SeekBarPreference_showValueLabel, false)
        labelSuffix = arr.getString(R.styleable.SeekBarPreference_labelSuffix) ?: ""
        arr.recycle()
    }

    /**
     * Clamps into range, for example min 0, max 100 and 150 give 100. Only a real change updates
     * the label, persists and optionally notifies; the user path passes false because the slider
     * already shows the value.
     */
    private fun updateValue(newValue: Int, notify: Boolean) {
        var v = newValue
        if (v < minValue) v = minValue
        if (v > maxValue) v = maxValue
        if (v != value) {
            value = v
            updateLabel(value)
            persistInt(value)
            if (notify) notifyChanged()
        }
    }

    private fun updateLabel(value: Int) {
        // Writes nothing while valueLabel is null, that is before binding or when the label is
        // hidden.
        valueLabel?.text = "$value$labelSuffix"
    }

    /**
     * Sets the value, clamped to the allowed range, persists it and refreshes the bound view.
     */
    fun setValue(value: Int) {
        updateValue(value, true)
    }

    /**
     * Applies a value chosen by the user on the slider. If a change listener rejects it, the
     * slider and label are reset to the current value.
     */
    fun setValueFromUser(newValue: Int) {
        // A rejected value resets the slider and label to the stored value, so the view does not
        // show a value that was never kept.
        if (newValue != value) {
            if (callChangeListener(newValue)) {
                updateValue(newValue, false)
            } else {
                syncSliderValue(value)
                updateLabel(value)
            }
        }
    }

    fun syncSliderValue(value: Int) {
        // Slider holds floats, so the integer is converted here; any listener on the slider sees
        // this change as not from the user.
        slider?.value = value.toFloat()
    }

    /**
     * Sets the maximum value; it is never lower than the minimum value.
     */
    fun setMaxValue(maxValue: Int) {
        var max = maxValue
        // A maximum below the minimum is raised to it, for example min 10 and 5 give 10.
        if (max < minValue) max = minValue
        if (max != this.maxValue) {
            this.maxValue = max
            notifyChanged()
        }
    }

    /**
     * Sets the step size, limited to the width of the value range.
     */
    fun setStepSize(stepSize: Int) {
        if (stepSize != this.stepSize) {
            // The check above compares the raw argument, but the stored step is its absolute value
            // capped by the range, for example range 0 to 10 with -4 gives 4 and with 50 gives 10.
            this.stepSize = Math.min(maxValue - minValue, Math.abs(stepSize))
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The listener sits on the whole row, so arrow keys move the slider while the row has
        // focus.
        holder.itemView.setOnKeyListener(keyListener)

        slider = (holder.findViewById(R.id.slider) as Slider)
        valueLabel =
            (holder.findViewById(R.id.value_label) as TextView)
        if (showValueLabel) {
            valueLabel?.visibility = View.VISIBLE
        } else {
            valueLabel?.visibility = View.GONE
            // Clearing the reference makes updateLabel skip the hidden label.
            valueLabel = null
        }

        if (slider == null) {
            Log.e(logTag, "SeekBar view is null in onBindViewHolder.")
            return
        }

        slider?.also { slider ->
            slider.clearOnChangeListeners()
            slider.addOnChangeListener(sliderListener)

            slider.valueFrom = minValue.toFloat()
            slider.valueTo = maxValue.toFloat()
            // A step of zero means no step was set, so the slider's own step is adopted as the
            // field instead.
            if (stepSize != 0) {
                slider.stepSize = stepSize.toFloat()
            } else {
                stepSize = slider.stepSize.toInt()
            }
            // The value is applied after the range and step so that it falls inside the bounds
            // just set.
            syncSliderValue(value)
            updateLabel(value)
            slider.isEnabled = slider.isEnabled
        }

    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        // Reads the XML default as an integer, 0 if it is absent.
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A null default becomes 0; a stored value, if present, wins over the default.
        setValue(getPersistedInt((defaultValue ?: 0) as Int))
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // A persistent preference restores its value from storage, so only the parent state is
        // returned.
        if (isPersistent) {
            // No need to save instance state since it's persistent
            return superState
        }
        return SavedState(superState).apply {
            value = this@SliderPreference.value
            minValue = this@SliderPreference.minValue
            maxValue = this@SliderPreference.maxValue
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state == null) {
            return
        }
        // Only this exact class is unpacked; any other state goes to the parent unchanged.
        if (state.javaClass != SavedState::class.java) {
            super.onRestoreInstanceState(state)
            return
        }

        val myState = state as SavedState
        super.onRestoreInstanceState(myState.superState)
        // Fields are restored directly, without clamping or persisting, and notifyChanged rebinds
        // the view with them.
        value = myState.value
        minValue = myState.minValue
        maxValue = myState.maxValue
        notifyChanged()
    }

    class SavedState : Preference.BaseSavedState {
        var value = 0
        var minValue = 0
        var maxValue = 0

        /**
         * Reads the integers in the same order writeToParcel writes them.
         */
        constructor(source: Parcel) : super(source) {
            value = source.readInt()
            minValue = source.readInt()
            maxValue = source.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(value)
            dest.writeInt(minValue)
            dest.writeInt(maxValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private fun handleSliderChange(
            preference: SliderPreference,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            if (fromUser) {
                // User values go through the change-listener check; other changes only update the
                // label.
                preference.setValueFromUser(value.toInt())
            } else {
                preference.updateLabel(value.toInt())
            }
        }

        private fun handleKeyEvent(
            preference: SliderPreference,
            view: View?,
            keyCode: Int,
            keyEvent: KeyEvent
        ): Boolean {
            // Only key-down events are handled; returning false leaves the event to other
            // handlers.
            if (keyEvent.action != KeyEvent.ACTION_DOWN) return false

            // With key adjustment off only the left and right arrows are refused; other keys still
            // reach the slider.
            if (!preference.keyAdjustEnabled && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return false
            }

            // Center and Enter are left unhandled, so the row keeps its normal click behaviour.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) return false
            if (preference.slider == null) {
                Log.e(preference.logTag, "SeekBar view is null and hence cannot be adjusted.")
                return false
            }
            // The slider's own key handling decides whether the event is consumed.
            return preference.slider?.onKeyDown(keyCode, keyEvent) ?: false
        }
    }
}
