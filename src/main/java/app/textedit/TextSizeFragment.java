/*
 * Size panel fragment whose layout binds to a TextSizeViewModel scoped to this fragment. The
 * constructor builds a binding lazy fed by a deferred view lifecycle owner. It also builds a view
 * model lazy from suppliers that share one owner lazy, which holds the fragment itself.
 * onCreateView reads both, gives the binding its view model and registers that view model as the
 * size slider's change listener.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bravolia.module.photoedit.databinding.PeFragmentTextSizeBinding;

import action.TextAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class TextSizeFragment extends TextFragmentBase {

    public final Lazy binding;
    public final Lazy sizeViewModel;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PeFragmentTextSizeBinding binding = this.getBinding();
        binding.setViewModel(this.getSizeViewModel());
        // Slider moves go to TextSizeViewModel.onValueChange, which writes the truncated size to
        // the text action and to its LiveData.
        this.getBinding().sizeSlider.addOnChangeListener(this.getSizeViewModel());
        return this.getBinding().getRoot();
    }

    public TextSizeFragment(@NonNull TextAction textAction) {
        super(textAction);
        this.binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentTextSizeBinding.class), this, LazyKt.lazy(new SizeLifecycleOwnerSupplier(this)));
        SizeFragmentSupplier fragmentSupplier = new SizeFragmentSupplier(this);
        // NONE mode caches the owner without locking; the store, extras and factory suppliers on
        // the next line all read this one lazy.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SizeStoreOwnerSupplier(fragmentSupplier));
        this.sizeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TextSizeViewModel.class), new SizeViewModelStoreSupplier(ownerLazy), new SizeCreationExtrasSupplier(null, ownerLazy), new SizeFactorySupplier(this, ownerLazy));
    }

    public final PeFragmentTextSizeBinding getBinding() {
        return (PeFragmentTextSizeBinding) this.binding.getValue();
    }

    public final TextSizeViewModel getSizeViewModel() {
        return (TextSizeViewModel) this.sizeViewModel.getValue();
    }
}
