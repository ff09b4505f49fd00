/*
 * Shadow panel fragment whose layout binds to a TextShadowViewModel scoped to this fragment. The
 * constructor builds a binding lazy fed by a deferred view lifecycle owner. It also builds a view
 * model lazy from suppliers that share one owner lazy, which holds the fragment itself.
 * onCreateView reads both, gives the binding its view model and registers that view model as the
 * shadow slider's change listener.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bravolia.module.photoedit.databinding.PeFragmentTextShadowBinding;

import action.TextAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class TextShadowFragment extends TextFragmentBase {

    public final Lazy binding;
    public final Lazy shadowViewModel;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getBinding().setViewModel(this.getShadowViewModel());
        // Slider moves go to TextShadowViewModel.onValueChange, which writes the shadow alpha to
        // the text action and to its LiveData.
        this.getBinding().shadowSlider.addOnChangeListener(this.getShadowViewModel());
        return this.getBinding().getRoot();
    }

    public TextShadowFragment(@NonNull TextAction textAction) {
        super(textAction);
        this.binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentTextShadowBinding.class), this, LazyKt.lazy(new ShadowLifecycleOwnerSupplier(this)));
        ShadowFragmentSupplier fragmentSupplier = new ShadowFragmentSupplier(this);
        // NONE mode caches the owner without locking; the store, extras and factory suppliers on
        // the next line all read this one lazy.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ShadowStoreOwnerSupplier(fragmentSupplier));
        this.shadowViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TextShadowViewModel.class), new ShadowViewModelStoreSupplier(ownerLazy), new ShadowCreationExtrasSupplier(null, ownerLazy), new ShadowFactorySupplier(this, ownerLazy));
    }

    public final PeFragmentTextShadowBinding getBinding() {
        return (PeFragmentTextShadowBinding) this.binding.getValue();
    }

    public final TextShadowViewModel getShadowViewModel() {
        return (TextShadowViewModel) this.shadowViewModel.getValue();
    }
}
