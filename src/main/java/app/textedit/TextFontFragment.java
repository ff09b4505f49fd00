/*
 * Builds the outline page from a binding created lazily on the view lifecycle and gives it a
 * TextStrokeViewModel. Slider moves go to that view model, so width changes reach the text action.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextStrokeBinding;

import action.TextAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * The text outline page (pe_fragment_text_stroke): a width slider and a colour picker.
 */
public final class TextFontFragment extends TextFragmentBase {

    public final Lazy<PeFragmentTextStrokeBinding> binding;

    public TextFontFragment(@NonNull TextAction textAction) {
        super(textAction);
        // The owner is read lazily because getViewLifecycleOwner throws before the fragment has a
        // view.
        this.binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentTextStrokeBinding.class), this,
                LazyKt.lazy(() -> (LifecycleOwner) getViewLifecycleOwner()));
    }

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model survives when the view is rebuilt.
        TextStrokeViewModel viewModel = new ViewModelProvider(this).get(TextStrokeViewModel.class);
        this.binding.getValue().setViewModel(viewModel);
        // The view model is the slider's listener, so each move writes the width to the action.
        this.binding.getValue().strokeSlider.addOnChangeListener(viewModel);
        return this.binding.getValue().getRoot();
    }
}
