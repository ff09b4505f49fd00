package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

import viewbinding.ViewBindingProperty;

public final class TextBgColorFragment extends TextFragmentBase {

    /**
     * Bound to the view lifecycle owner, so the binding follows the fragment's view, not the
     * fragment itself.
     */
    public final Lazy binding =
            new ViewBindingProperty<PeFragmentTextBgColorBinding>(Reflection.getOrCreateKotlinClass(PeFragmentTextBgColorBinding.class),
                    this, LazyKt.lazy(new ViewLifecycleOwnerProvider(this)));

    public final Lazy viewModel;

    public TextBgColorFragment(TextAction textAction) {
        super(textAction);

        Intrinsics.checkNotNullParameter(textAction, "textAction");
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // The owner resolves to this fragment, so the view model is scoped to it.
        Lazy owner = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new OwnerProvider(ownerProvider));
        // When the owner gives no factory, the fragment's own factory is used, and it passes this
        // fragment's TextAction to the view model.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(
                TextBgColorViewModel.class), new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The view model is set on the binding before the root view is returned.
        getBinding().setBgColorViewModel(getViewModel());
        return getBinding().getRoot();
    }

    public final PeFragmentTextBgColorBinding getBinding() {
        return (PeFragmentTextBgColorBinding) this.binding.getValue();
    }

    public final TextBgColorViewModel getViewModel() {
        return (TextBgColorViewModel) this.viewModel.getValue();
    }
}
