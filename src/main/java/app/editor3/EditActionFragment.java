/*
 * Shows a list of SelectItem actions in a fragment whose view comes from a lazily created
 * VeFragmentFitEditBinding. onCreateView hands the list to the binding, marks the first
 * dismissible item as current, and registers two row adapters on veEditActionList, choosing one
 * per item with ActionSortKey. Each adapter binds veEditActionList as the click listener of every
 * row it shows.
 */
package app.editor3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.delegate.BaseFragment;

import app.video.player.BR;

import com.bravolia.module.videoedit.databinding.VeFragmentFitEditBinding;
import com.bravolia.module.videoedit.databinding.VeItemActionBinding;
import com.bravolia.module.videoedit.databinding.VeItemCheckableActionBinding;

import androidx.databinding.ViewDataBinding;

import app.tabs.SelectItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import viewbinding.ItemClickListener;
import viewbinding.ViewBindingAdapter;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import viewbinding.ViewBindingViewHolder;

import java.util.List;

public final class EditActionFragment extends BaseFragment implements fragments.TabFragment {
    public static final Companion Companion = new Companion(null);
    public final List<SelectItem> editActions;
    /**
     * Built by ViewBindingLazy; the lifecycle owner is wrapped in a Kotlin lazy, which defers
     * getViewLifecycleOwner until that lazy is first read rather than calling it at construction.
     */
    public final kotlin.Lazy binding;

    public EditActionFragment(List<SelectItem> editActions) {
        super();
        this.editActions = editActions;
        this.binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(VeFragmentFitEditBinding.class), this, kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<LifecycleOwner>() {
            @Override
            public final LifecycleOwner invoke() {
                LifecycleOwner lifecycleOwner = EditActionFragment.this.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                return lifecycleOwner;
            }
        }));
    }

    /**
     * On each bind it runs the base binding, then sets BR.clickListener on the row's binding to
     * the given listener, so every row shares one listener. getViewLifecycleOwner is read once,
     * when the adapter is created.
     */
    private final ViewBindingAdapter<SelectItem> createAdapter(
            final Class<? extends ViewDataBinding> viewBindClass,
            final ItemClickListener itemClickListener) {
        final LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        return (ViewBindingAdapter<SelectItem>) new ViewBindingAdapter<SelectItem>(lifecycleOwner, null, (Class<? extends ViewDataBinding>) viewBindClass) {
            @Override
            public void onBindViewHolder(final ViewBindingViewHolder<SelectItem> holder, final SelectItem item) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                Intrinsics.checkNotNullParameter(item, "item");
                super.onBindViewHolder(holder, item);
                holder.getViewBind().setVariable(BR.clickListener, itemClickListener);
            }
        };
    }

    public final VeFragmentFitEditBinding getBinding() {
        return (VeFragmentFitEditBinding) this.binding.getValue();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final var lay = this.getBinding();
        lay.setActions(this.editActions);
        {
            // the first action that is dismissible, or null
            SelectItem current = null;
            // Example: items A, B, C where only B and C are dismissible make B the current action.
            for (final SelectItem item : this.editActions) {
                if (item.isDismissible()) {
                    current = item;
                    break;
                }
            }
            lay.setCurrentAction(current);
        }
        // ActionSortKey returns 0 for an item with a title and 1 for one without; that index picks
        // between the two adapters passed here, so titled items get the checkable row and untitled
        // ones the plain row.
        lay.veEditActionList.getItemsOfType(SelectItem.class)
                .to(
                        this.createAdapter(VeItemCheckableActionBinding.class, lay.veEditActionList),
                        this.createAdapter(VeItemActionBinding.class, lay.veEditActionList))
                .withLinker(ActionSortKey.INSTANCE);
        // getBinding returns the same lazily held binding as lay, so this is lay's root view.
        return this.getBinding().getRoot();
    }

    /**
     * The marker constructor, used by the static Companion field with null, just delegates to the
     * no-argument one; create rejects a null list before constructing.
     */
    public static final class Companion {
        public Companion() {
        }

        public final EditActionFragment create(final List<SelectItem> editActions) {
            Intrinsics.checkNotNullParameter(editActions, "editActions");
            return new EditActionFragment(editActions);
        }

        public Companion(final kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
