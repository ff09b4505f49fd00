package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBinding;

import gl.g_2;
import gl.h_2;

import action.TextAction;

import tl.m_2;
import tl.y_2;

import v2.y0_2;

import viewbinding.ViewBindingProperty;

public final class TextBgColorFragment extends TextFragmentBase {

    /**
     * Bound to the view lifecycle owner, so the binding follows the fragment's view, not the
     * fragment itself.
     */
    public final g_2 binding =
            new ViewBindingProperty<PeFragmentTextBgColorBinding>(y_2.b(PeFragmentTextBgColorBinding.class),
                    this, h_2.b(new ViewLifecycleOwnerProvider(this)));

    public final g_2 viewModel;

    public TextBgColorFragment(TextAction textAction) {
        super(textAction);

        m_2.g(textAction, "textAction");
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // The owner resolves to this fragment, so the view model is scoped to it.
        g_2 owner = h_2.a(gl.i_2.NONE, new OwnerProvider(ownerProvider));
        // When the owner gives no factory, the fragment's own factory is used, and it passes this
        // fragment's TextAction to the view model.
        viewModel = y0_2.b(this, y_2.b(
                TextBgColorViewModel.class), new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_2.g(inflater, "inflater");

        // The view model is set on the binding before the root view is returned.
        getBinding().setBgColorViewModel(getViewModel());
        return getBinding().x();
    }

    public final PeFragmentTextBgColorBinding getBinding() {
        return (PeFragmentTextBgColorBinding) this.binding.getValue();
    }

    public final TextBgColorViewModel getViewModel() {
        return (TextBgColorViewModel) this.viewModel.getValue();
    }
}
