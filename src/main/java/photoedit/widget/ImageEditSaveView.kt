/*
 * Builds a save-options panel with three spinners for output size, format and quality. Each
 * spinner uses an adapter that marks items from a given index onward as locked while the reward
 * check (shouldReward) holds. Only the size spinner gets a lock index, chosen from the screen
 * size. Format and quality pass -1 and never lock. Selecting a locked item calls
 * onSelectionChanged, and the getters turn the current selections into save values.
 * loadSavedSettings restores stored choices, and for non-pro users it drops a locked size to the
 * first item.
 */
package photoedit.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import app.editor.tools.ImageSaveSettings
import app.util.AppProcess
import app.util.DensityUtil
import com.bravolia.module.photoedit.databinding.PeViewEditSaveBinding
import com.mikepenz.iconics.view.IconicsImageView
import photoedit.DimenIds
import photoedit.LayoutIds
import reward.BaseRewardView
import ui.annotation.ServiceLocator
import uikit.ItemLayouts
import uikit.ItemViewIds

class ImageEditSaveView(context: Context) :
    BaseRewardView(context, "ImageEdit", "ad_image_edit_reward"),
    AdapterView.OnItemSelectedListener {
    /**
     * 120 dp converted to pixels, used as the width of each spinner's drop-down list.
     */
    private val dropDownWidth = DensityUtil.dpToPx(120f)
    private val viewBind: PeViewEditSaveBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.peViewEditSave, this, true)

    init {
        val screenS = DensityUtil.getScreenSize().toFloat()
        val standards = intArrayOf(2048, 2560)
        // Index where size locking starts: 5 by default, 6 from 2048 and 7 from 2560; e.g. a
        // screen size of 2300 passes only the first threshold and gives 6.
        var def = 5
        // Each screen size threshold reached moves the first locked size one step further.
        for (i in standards.indices) {
            if (screenS >= standards[i]) {
                def++
            }
        }
        // All three spinners must be set up here before any call to getLockerAdapter, which casts
        // the installed adapter.
        setupSpinner(viewBind.peSizeSpinner, DimenIds.sizeLarge, def)
        setSpinnerClickTarget(viewBind.peSizeSpinner, viewBind.peSizeSpinnerLayout)
        setupSpinner(viewBind.peFormatSpinner, DimenIds.sizeSmall, -1)
        setSpinnerClickTarget(viewBind.peFormatSpinner, viewBind.peFormatSpinnerLayout)
        setupSpinner(viewBind.peQualitySpinner, DimenIds.sizeMedium, -1)
        setSpinnerClickTarget(viewBind.peQualitySpinner, viewBind.peQualitySpinnerLayout)

    }

    /**
     * If the current size is locked, falls back to item 0, which saveSize reports as 0.
     */
    override fun resetLockedSelection() {
        if (getLockerAdapter(viewBind.peSizeSpinner).isLockedAt(viewBind.peSizeSpinner.selectedItemPosition)) {
            viewBind.peSizeSpinner.setSelection(0)
        }
    }

    override fun refreshSizeSpinner() {
        super.refreshSizeSpinner()
        // isLockedAt re-evaluates the lock check on every call, so redrawing the drop-down
        // refreshes the lock icons after the lock state changes.
        getLockerAdapter(viewBind.peSizeSpinner).notifyDataSetChanged()
    }

    val saveFormat: String
        get() = viewBind.peFormatSpinner.selectedItem.toString()
    val saveQuality: Int
        get() = viewBind.peQualitySpinner.selectedItem.toString().toInt()
    val saveSize: Int
        get() {
            // E.g. "1080P" selected at position 2 yields 1080; position 0 yields 0 whatever its
            // text.
            val selectedItemPosition = viewBind.peSizeSpinner.selectedItemPosition
            val value = viewBind.peSizeSpinner.selectedItem.toString()
            // Size items end with a one-character suffix ("P"); the first item has no size.
            return if (selectedItemPosition > 0) value.substring(0, value.length - 1)
                .toInt() else 0
        }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val adapter = parent.adapter
        // Unlocked items and adapters of other types are ignored; only a locked choice calls
        // onSelectionChanged.
        if (adapter is LockerItemSpinnerAdapter && adapter.isLockedAt(position)) {
            onSelectionChanged()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    private fun setSpinnerClickTarget(spinner: Spinner, layout: ViewGroup) {
        // Lets a tap anywhere on the surrounding layout open the spinner's drop-down.
        layout.setOnClickListener { spinner.performClick() }
    }

    private fun getLockerAdapter(spinner: Spinner): LockerItemSpinnerAdapter {
        return spinner.adapter as LockerItemSpinnerAdapter
    }

    fun loadSavedSettings() {
        val imageSaveSize = ServiceLocator[
            ImageSaveSettings::class.java
        ].imageSaveSize
        val imageSaveQuality = ServiceLocator[
            ImageSaveSettings::class.java
        ].imageSaveQuality
        val imageSaveFormat = ServiceLocator[
            ImageSaveSettings::class.java
        ].imageSaveFormat
        // Size items carry a "P" suffix, so a saved 1080 is looked up as "1080P"; getPosition
        // gives -1 when nothing matches, and isLockedAt(-1) is false.
        var sizeIndex = getLockerAdapter(viewBind.peSizeSpinner).getPosition(
            imageSaveSize.toString() + "P"
        )
        // Pro users keep a locked saved size; for other users a locked size falls back to item 0.
        if (!AppProcess.isProUser()) {
            if (getLockerAdapter(viewBind.peSizeSpinner).isLockedAt(sizeIndex)) {
                sizeIndex = 0
            }
        }

        viewBind.peSizeSpinner.setSelection(sizeIndex)
        viewBind.peQualitySpinner.setSelection(
            getLockerAdapter(viewBind.peQualitySpinner).getPosition(
                imageSaveQuality.toString()
            )
        )

        viewBind.peFormatSpinner.setSelection(
            getLockerAdapter(viewBind.peFormatSpinner).getPosition(
                imageSaveFormat
            )
        )
    }

    private fun setupSpinner(spinner: Spinner, arrayRes: Int, initLockIndex: Int) {
        // shouldReward is passed as the lock check, so the lock state follows its current answer
        // each time isLockedAt asks.
        spinner.adapter = LockerItemSpinnerAdapter(
            context, arrayRes, initLockIndex, shouldReward
        )
        spinner.dropDownWidth = dropDownWidth
        spinner.onItemSelectedListener = this
    }

    private class LockerItemSpinnerAdapter(
        context: Context,
        @ArrayRes arrayResId: Int,
        lockStartIndex: Int,
        private val
        lockValid: () -> Boolean
    ) : ArrayAdapter<CharSequence?>(
        context,
        android.R.layout.simple_spinner_item,
        mutableListOf(*context.resources.getTextArray(arrayResId))
    ) {
        /**
         * A start index past the last item becomes -1, which disables locking; e.g. lockStartIndex
         * 6 with 5 items gives -1.
         */
        private val lockStartPosition =
            if (lockStartIndex >= count) -1 else lockStartIndex

        // Items from lockStartPosition onward are locked while the lock check holds.
        fun isLockedAt(position: Int): Boolean {
            // True when lockStartPosition is non-negative and at or before position; with a start
            // of 6, positions 6 and later are locked while the check holds, and 0 to 5 are not.
            return lockStartPosition in 0..position && lockValid.invoke()
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemString = getItem(position)

            // Recycled rows are reused, so the text and the icon visibility must be set again on
            // every call.
            val view =
                convertView ?: LayoutInflater.from(parent.context)
                    .inflate(ItemLayouts.lockerSpinnerItem, parent, false)

            view.findViewById<TextView>(android.R.id.text1)!!.text = itemString

            view.findViewById<IconicsImageView>(ItemViewIds.lockIcon)!!
                .apply {
                    icon?.icon(com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_lock)
                    // Invisible rather than gone keeps the icon's space, so locked and unlocked
                    // rows stay aligned.
                    isInvisible = !isLockedAt(position)
                }
            return view
        }
    }
}
