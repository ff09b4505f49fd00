package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

import viewbinding.ViewBindingProperty;

public final class TextColorFragment extends TextFragmentBase {

    /**
     * Tied to the view lifecycle owner, so the binding follows the fragment's view.
     */
    public final Lazy binding =
            new ViewBindingProperty<PeFragmentTextColorBinding>(Reflection.getOrCreateKotlinClass(PeFragmentTextColorBinding.class),
                    this, LazyKt.lazy(new ViewLifecycleOwnerProvider(this)));

    public final Lazy viewModel;

    public TextColorFragment(TextAction textAction) {
        super(textAction);

        // The view model resolves against this fragment, and its factory passes the fragment's
        // TextAction.
        Intrinsics.checkNotNullParameter(textAction, "textAction");
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        Lazy owner = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new OwnerProvider(ownerProvider));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(
                TextColorViewModel.class), new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The view model is set on the binding before its root view is returned.
        getBinding().setTextColorViewModel(getViewModel());
        return getBinding().getRoot();
    }

    public final PeFragmentTextColorBinding getBinding() {
        return (PeFragmentTextColorBinding) this.binding.getValue();
    }

    public final TextColorViewModel getViewModel() {
        return (TextColorViewModel) this.viewModel.getValue();
    }
}
