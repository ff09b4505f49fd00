/*
 * Abstract base for the trim panel binding: it keeps the frame RecyclerView, RangeView and
 * FlexboxLayout that the generated implementation passes to its constructor, plus the
 * TrimEditViewModel variable written through setViewModel. inflate builds that implementation from
 * R.layout.ve_fragment_trim_edit with the default binding component.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.videoedit.R;
import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.google.android.flexbox.FlexboxLayout;

import trim.TrimEditViewModel;

/**
 * The trim panel: the frame strip, the range bar over it and the start/end/duration labels.
 */
public abstract class VeFragmentTrimEditBinding extends ViewDataBinding {
    public final RecyclerView frameList;
    public final RangeView rangeBar;
    public final FlexboxLayout flexboxLayout;
    /**
     * Holds the view model last passed to the subclass's setViewModel.
     */
    public TrimEditViewModel viewModel;

    public VeFragmentTrimEditBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView frameList, RangeView rangeBar, FlexboxLayout flexboxLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameList = frameList;
        this.rangeBar = rangeBar;
        this.flexboxLayout = flexboxLayout;
    }

    public abstract void setViewModel(TrimEditViewModel viewModel);

    public static VeFragmentTrimEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal chooses the concrete binding class from the layout id; the view is added
        // to root only when attachToRoot is true.
        return ViewDataBinding.<VeFragmentTrimEditBinding>inflateInternal(inflater, R.layout.ve_fragment_trim_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
