/*
 * Format panel fragment whose layout binds to a TextAlignViewModel. The constructor only builds
 * lazies: a view model lazy scoped to this fragment through a chain of suppliers, and a binding
 * lazy fed by a deferred view lifecycle owner. Both resolve on first read, and onCreateView reads
 * them to give the binding its view model.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bravolia.module.photoedit.databinding.PeFragmentTextFormatBinding;

import action.TextAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class TextFormatFragment extends TextFragmentBase {

    public final Lazy binding;
    public final Lazy alignViewModel;

    public TextFormatFragment(@NonNull TextAction textAction) {
        super(textAction);
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // This lazy caches the fragment as ViewModelStoreOwner and is shared by the store, extras
        // and factory suppliers. NONE mode skips locking, so the lazy must be read from a single
        // thread.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerSupplier(fragmentSupplier));
        this.alignViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TextAlignViewModel.class), new ViewModelStoreSupplier(ownerLazy), new CreationExtrasSupplier(null, ownerLazy), new FactorySupplier(this, ownerLazy));
        this.binding = new ViewBindingLazy<>(
            Reflection.getOrCreateKotlinClass(PeFragmentTextFormatBinding.class),
            this,
            LazyKt.lazy(new ViewLifecycleOwnerSupplier(this))
        );
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This can be the first read of both lazies, which creates the binding and then the view
        // model.
        this.getBinding().setViewModel(this.getAlignViewModel());
        return this.getBinding().getRoot();
    }

    public final TextAlignViewModel getAlignViewModel() {
        return (TextAlignViewModel) this.alignViewModel.getValue();
    }

    public final PeFragmentTextFormatBinding getBinding() {
        return (PeFragmentTextFormatBinding) this.binding.getValue();
    }
}
