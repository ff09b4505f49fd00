/*
 * Abstract binding for the text-format layout. It holds the TextAlignViewModel variable and
 * inflates pe_fragment_text_format through the data binding library, leaving the variable setter
 * to the generated subclass.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.R;
import app.textedit.TextAlignViewModel;

public abstract class PeFragmentTextFormatBinding extends ViewDataBinding {

    /**
     * Read by the subclass both while binding and at click time.
     */
    public TextAlignViewModel viewModel;

    public PeFragmentTextFormatBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static PeFragmentTextFormatBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Passing the layout id lets the library build the matching concrete binding for the
        // inflated views.
        return ViewDataBinding.<PeFragmentTextFormatBinding>inflateInternal(inflater, R.layout.pe_fragment_text_format, root, attachToRoot, component);
    }

    public static PeFragmentTextFormatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the application-wide default DataBindingComponent.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(TextAlignViewModel viewModel);

}
