/*
 * Fragment for the skitch editing panel. Its constructor takes the drawing host and the edit
 * actions and sets up two lazy values. One is a SkitchEditViewModel scoped to this fragment and
 * built around the host; the other is a view binding tied to the view lifecycle. onCreateView
 * binds the view model as the color-pick model, supplies the actions, preselects the first checked
 * one and installs the adapter for the horizontal selector.
 */
package app.photoedit.skitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.delegate.BaseFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bravolia.module.photoedit.databinding.PeFragmentSkitchEditBinding;
import com.bravolia.module.photoedit.databinding.PeItemSkitchActionBinding;

import app.tool.DrawToolHost;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import photoedit.BR;
import edit.EditAction;
import viewbinding.ViewBindingAdapter;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import viewbinding.ViewBindingViewHolder;

import java.util.Iterator;
import java.util.List;

public final class SkitchEditFragment extends BaseFragment {

    /**
     * Only used by the view model factory below, which hands it to each created
     * SkitchEditViewModel.
     */
    public final DrawToolHost skitchAction;
    public final List<EditAction> editActions;
    public final Lazy viewModel;
    public final Lazy binding;

    public SkitchEditFragment(DrawToolHost skitchAction, List<EditAction> editActions) {
        this.skitchAction = skitchAction;
        this.editActions = editActions;
        // The fragment itself owns the view model store.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) this);
        // The suppliers give the store, creation extras and factory; nothing is built until
        // getViewModel first reads the value.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SkitchEditViewModel.class),
                () -> ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(),
                () -> {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // Uses the owner's default creation extras when it offers them, otherwise
                    // empty extras.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    if (factoryOwner != null) {
                        return factoryOwner.getDefaultViewModelCreationExtras();
                    }
                    return CreationExtras.Empty.INSTANCE;
                },
                () -> new ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        return (T) new SkitchEditViewModel(skitchAction);
                    }
                });
        // The lifecycle owner is wrapped in a lazy so getViewLifecycleOwner is not called in the
        // constructor, before any view exists.
        binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentSkitchEditBinding.class),
                this, LazyKt.lazy(() -> getViewLifecycleOwner()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PeFragmentSkitchEditBinding fragmentBinding = getBinding();
        fragmentBinding.setColorPickModel(getViewModel());
        fragmentBinding.setItems(editActions);
        // The first checked action becomes the selected item; with none checked, null is set.
        EditAction selectedAction = null;
        Iterator<EditAction> iterator = editActions.iterator();
        while (iterator.hasNext()) {
            EditAction action = iterator.next();
            if (action.isChecked()) {
                selectedAction = action;
                break;
            }
        }
        fragmentBinding.setSelectedItem(selectedAction);
        // Item views share the color-pick model, and each also gets horizontalSelect bound as its
        // BR.listener variable.
        fragmentBinding.horizontalSelect.setTypedListener(EditAction.class,
                new ViewBindingAdapter<EditAction>(getViewLifecycleOwner(), fragmentBinding.getColorPickModel(),
                        PeItemSkitchActionBinding.class) {
                    @Override
                    public void onBindViewHolder(ViewBindingViewHolder<EditAction> holder, EditAction item) {
                        super.onBindViewHolder(holder, item);
                        holder.getViewBind().setVariable(BR.listener, fragmentBinding.horizontalSelect);
                    }
                });
        // The same binding's root is the view this fragment shows.
        return getBinding().getRoot();
    }

    public final PeFragmentSkitchEditBinding getBinding() {
        return (PeFragmentSkitchEditBinding) binding.getValue();
    }

    public final SkitchEditViewModel getViewModel() {
        return (SkitchEditViewModel) viewModel.getValue();
    }
}
