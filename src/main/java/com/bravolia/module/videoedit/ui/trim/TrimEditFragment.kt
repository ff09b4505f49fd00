/*
 * Lets the user choose a trim range over a video. A range bar drives a trim controller; its pins
 * are indices in steps of 100 over the source range. The view model's start, end and duration
 * change only when the controller accepts a trim. The view model also loads frame thumbnails sized
 * to the frame strip's inner width and emits them one at a time into a horizontal list. Meanwhile
 * the player's progress moves a marker on the range bar.
 */
package com.bravolia.module.videoedit.ui.trim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravolia.module.videoedit.databinding.VeFragmentTrimEditBinding
import com.bravolia.module.videoedit.databinding.VeItemVideoFrameBinding
import com.bravolia.module.videoedit.widget.rangebar.RangeView
import edit.BaseEditFragment
import app.tabs.BitmapLiveData
import com.drakeet.multitype.MultiTypeAdapter as TypedAdapter
import viewbinding.ViewBindingAdapter
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty
import trim.TrimEditViewModel as TrimViewModel

class TrimEditFragment: BaseEditFragment() , RangeView.RangeChangeListener {

    val binding by ViewBindingProperty(VeFragmentTrimEditBinding::class, this, lazy { viewLifecycleOwner })

    val viewModel: TrimViewModel by viewModels()

    override fun onRangeChanged(view: RangeView?, leftPinIndex: Int, rightPinIndex: Int) {

        val viewModel = viewModel
        // Pin indices scale by the tick interval of 100: pins 5 and 42 give start 500, end 4200
        // and duration 3700.
        val st = leftPinIndex * 100
        val ed = rightPinIndex * 100

        val controller = trimController()
        // The view model is updated only when setTrim returns true, so a rejected range leaves the
        // shown values unchanged.
        if (controller != null && controller.setTrim(st, ed)) {
            viewModel.start.value = st
            viewModel.end.value = ed
            viewModel.duration.value = ed - st
        }
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewBindingAdapter
        val adapter = TypedAdapter(ArrayList())
        adapter.register(BitmapLiveData::class.java, ViewBindingAdapter(viewLifecycleOwner, viewModel, VeItemVideoFrameBinding::class.java))

        // binding
        val viewModel = viewModel
        viewModel.frames.observe(viewLifecycleOwner) {
            (adapter.items as MutableList<Any>).add(it)
            adapter.notifyItemInserted(adapter.itemCount - 1)
        }

        // If trimRange() returns null, these values become null.
        viewModel.start.value = trimRange()?.start()
        viewModel.end.value = trimRange()?.end()
        viewModel.duration.value = trimRange()?.duration()

        val binding = binding.apply {
            setViewModel(viewModel)
        }

        binding.frameList.apply {
            this.adapter = adapter
            layoutManager = object : LinearLayoutManager(this@TrimEditFragment.context, RecyclerView.HORIZONTAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean { return false } }
            // The viewport is the inner width: 1080 wide with 24 px padding per side gives 1032.
            // Until layout the width is not final, so loading waits for the first layout change
            // and runs once, posted after that layout pass so the strip lays out the frames it adds.
            if (isLaidOut && !isLayoutRequested) {
                val viewport = width - paddingLeft - paddingRight
                viewModel.loadFrames(player().clonedSource, viewport, height)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        val w = width - paddingLeft - paddingRight
                        // The width is captured now, but height is read only when the posted task
                        // runs.
                        v.post { viewModel.loadFrames(player().clonedSource, w, height) }
                    } })

            }
        }

        binding.rangeBar.run {
            // The range bar is configured, and the listener attached, only when both a trim range
            // and a source range exist.
            trimRange()?.also { model ->
                sourceRange()?.also { interval ->
                    setTickStart(interval.start())
                    setTickEnd(interval.end())
                    setTickInterval(100)
                    minTickInterval = 1000
                    // Integer division turns times back into pin indices and truncates: a start of
                    // 1250 becomes index 12.
                    setPinIndices(model.start() / 100, model.end() / 100)
                    setRangeChangeListener(this@TrimEditFragment)
                }
            }
        }

        // update the range view's progress from the player
        player().observeProgress(viewLifecycleOwner) { binding.rangeBar.setPointProgress(it) }

        return binding.root
    }

    companion object {
        fun newInstance(): TrimEditFragment {
            return TrimEditFragment()
        }
    }
}
