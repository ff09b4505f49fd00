package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBinding;

import gl.g_2;
import gl.h_2;

import action.TextAction;

import tl.m_2;
import tl.y_2;

import v2.y0_2;

import viewbinding.ViewBindingProperty;

public final class TextColorFragment extends TextFragmentBase {

    /**
     * Tied to the view lifecycle owner, so the binding follows the fragment's view.
     */
    public final g_2 binding =
            new ViewBindingProperty<PeFragmentTextColorBinding>(y_2.b(PeFragmentTextColorBinding.class),
                    this, h_2.b(new ViewLifecycleOwnerProvider(this)));

    public final g_2 viewModel;

    public TextColorFragment(TextAction textAction) {
        super(textAction);

        // The view model resolves against this fragment, and its factory passes the fragment's
        // TextAction.
        m_2.g(textAction, "textAction");
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        g_2 owner = h_2.a(gl.i_2.NONE, new OwnerProvider(ownerProvider));
        viewModel = y0_2.b(this, y_2.b(
                TextColorViewModel.class), new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_2.g(inflater, "inflater");

        // The view model is set on the binding before its root view is returned.
        getBinding().setTextColorViewModel(getViewModel());
        return getBinding().x();
    }

    public final PeFragmentTextColorBinding getBinding() {
        return (PeFragmentTextColorBinding) this.binding.getValue();
    }

    public final TextColorViewModel getViewModel() {
        return (TextColorViewModel) this.viewModel.getValue();
    }
}
