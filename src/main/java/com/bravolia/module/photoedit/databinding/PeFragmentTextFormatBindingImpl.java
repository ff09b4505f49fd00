/*
 * Binds a TextAlignViewModel to six checkable icons: three alignment choices plus bold, italic and
 * underline toggles. The model's underline-state, alignment and style-flags LiveData are observed
 * in slots 0, 1 and 2. Their changes, a model replacement and a full invalidation set bits 0x1,
 * 0x2, 0x4, 0x8 and 0x10 in mDirtyFlags, and executeBindings takes and clears the bits to refresh
 * only the affected icons. Clicks pass through numbered IndexClickListener instances into
 * onIndexClick, which reads the current model at click time and changes alignment or toggles a
 * style. The model's LiveData then carries the new state back into the icons.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Typeface;
import android.text.Layout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.IconicsCheckedImageView;
import com.google.android.flexbox.FlexboxLayout;

import app.listener.IndexClickListener;
import photoedit.BR;
import app.textedit.TextAlignViewModel;

public class PeFragmentTextFormatBindingImpl extends PeFragmentTextFormatBinding implements IndexClickListener.OnIndexClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FlexboxLayout rootLayout;
    public final IconicsCheckedImageView alignLeft;
    public final IconicsCheckedImageView alignCenter;
    public final IconicsCheckedImageView alignRight;
    public final IconicsCheckedImageView bold;
    public final IconicsCheckedImageView italic;
    public final IconicsCheckedImageView underline;
    // click listeners, numbered by the index they report
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback2;

    public PeFragmentTextFormatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped: index 0 is the FlexboxLayout root, and 1 to 6 are the icons in
        // the order left, center, right, bold, italic, underline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public PeFragmentTextFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for underline state, 1 for alignment and 2 for style flags,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alignLeft = (IconicsCheckedImageView) bindings[1];
        this.alignLeft.setTag(null);
        this.alignCenter = (IconicsCheckedImageView) bindings[2];
        this.alignCenter.setTag(null);
        this.alignRight = (IconicsCheckedImageView) bindings[3];
        this.alignRight.setTag(null);
        this.bold = (IconicsCheckedImageView) bindings[4];
        this.bold.setTag(null);
        this.italic = (IconicsCheckedImageView) bindings[5];
        this.italic.setTag(null);
        this.underline = (IconicsCheckedImageView) bindings[6];
        this.underline.setTag(null);
        setRootTag(root);
        // Each index must match both the case in onIndexClick and the icon executeBindings
        // attaches it to; for example, index 5 goes on italic and toggles Typeface.ITALIC.
        mCallback5 = new IndexClickListener(this, 5);
        mCallback3 = new IndexClickListener(this, 3);
        mCallback1 = new IndexClickListener(this, 1);
        mCallback6 = new IndexClickListener(this, 6);
        mCallback4 = new IndexClickListener(this, 4);
        mCallback2 = new IndexClickListener(this, 2);
        // Runs after the listeners are built, because the first rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask executeBindings tests, and it is the only bit that
            // attaches the click listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TextAlignViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TextAlignViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUnderlineChanged((MutableLiveData) object, fieldId);
            case 1 :
                return onAlignmentChanged((MutableLiveData) object, fieldId);
            case 2 :
                return onBoldItalicChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onUnderlineChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        // Only a whole-object change marks the binding dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onAlignmentChanged(MutableLiveData<Layout.Alignment> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onBoldItalicChanged(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextAlignViewModel viewModel = this.viewModel;
        boolean underlineChecked = false;
        boolean alignLeftChecked = false;
        boolean alignCenterChecked = false;
        boolean alignRightChecked = false;
        boolean boldChecked = false;
        boolean italicChecked = false;

        // 0x1f matches any bit at all.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is full invalidation, model replacement or an underline change.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData toggleState = null;
                if (viewModel != null) {
                    toggleState = viewModel.getToggleState();
                }
                updateLiveDataRegistration(0, toggleState);
                // A null model or unset value gives false, leaving underline unchecked.
                underlineChecked = ViewDataBinding.safeUnbox(toggleState != null ? (Boolean) toggleState.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData alignment = null;
                if (viewModel != null) {
                    alignment = viewModel.getAlignment();
                }
                updateLiveDataRegistration(1, alignment);
                Layout.Alignment alignmentValue;
                // With no model or no value, alignmentValue stays null, so the three comparisons
                // below leave every alignment icon unchecked.
                if (alignment != null) {
                    alignmentValue = (Layout.Alignment) alignment.getValue();
                } else {
                    alignmentValue = null;
                }
                // At most one of the three is true, so the icons act as a single choice:
                // ALIGN_NORMAL maps to left and ALIGN_OPPOSITE to right.
                alignLeftChecked = alignmentValue == Layout.Alignment.ALIGN_NORMAL;
                alignCenterChecked = alignmentValue == Layout.Alignment.ALIGN_CENTER;
                alignRightChecked = alignmentValue == Layout.Alignment.ALIGN_OPPOSITE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData styleFlags = null;
                if (viewModel != null) {
                    styleFlags = viewModel.getStyleFlags();
                }
                updateLiveDataRegistration(2, styleFlags);
                // Unboxes to 0 when missing, so both style icons show unchecked.
                int styleFlagsValue = ViewDataBinding.safeUnbox(styleFlags != null ? (Integer) styleFlags.getValue() : null);
                // The flags are tested bit by bit: Typeface.BOLD_ITALIC (3) checks both bold (1)
                // and italic (2), while 0 checks neither.
                boldChecked = (styleFlagsValue & Typeface.BOLD) != 0;
                italicChecked = (styleFlagsValue & Typeface.ITALIC) != 0;
            }
        }
        // Same mask as the block that computed the alignment flags, so the icons never receive the
        // default false from a skipped block.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.alignLeft.setChecked(alignLeftChecked);
            this.alignCenter.setChecked(alignCenterChecked);
            this.alignRight.setChecked(alignRightChecked);
        }
        // Only a full invalidation, which the constructor triggers, attaches the listeners. A
        // later model change does not need to, because onIndexClick reads the viewModel field
        // directly.
        if ((dirtyFlags & 0x10L) != 0) {
            this.alignLeft.setOnClickListener(mCallback1);
            this.alignCenter.setOnClickListener(mCallback2);
            this.alignRight.setOnClickListener(mCallback3);
            this.bold.setOnClickListener(mCallback4);
            this.italic.setOnClickListener(mCallback5);
            this.underline.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.bold.setChecked(boldChecked);
            this.italic.setChecked(italicChecked);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.underline.setChecked(underlineChecked);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        switch(index) {
            case 1:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                }
                break;
            }
            case 2:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAlignment(Layout.Alignment.ALIGN_CENTER);
                }
                break;
            }
            case 3:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                break;
            }
            case 4:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Flips the bold bit through the model; the new state reaches the icon through
                    // the style-flags LiveData and executeBindings.
                    viewModel.toggleStyle(Typeface.BOLD);
                }
                break;
            }
            case 5:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleStyle(Typeface.ITALIC);
                }
                break;
            }
            case 6:
            {
                TextAlignViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Index 6 belongs to the underline icon, whose checked state follows the
                    // toggle-state LiveData in slot 0.
                    viewModel.toggleSwitch();
                }
                break;
            }
            // Indices outside 1 to 6 are ignored.
            default:
                break;
        }
    }
}
