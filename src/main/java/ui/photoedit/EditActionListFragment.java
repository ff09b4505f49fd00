/*
 * Shows a list of EditAction items in a HorizontalSelectLayout through data binding. onCreateView
 * gives the binding the whole list and the first checked action. It then registers two item
 * adapters for the EditAction class and lets ActionSortKey choose between them for each item. Each
 * item binding receives the select layout as its listener variable, and the binding is created
 * lazily and tied to the fragment's view lifecycle.
 */
package ui.photoedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.photoedit.databinding.PeItemCheckableActionBinding;
import com.bravolia.module.photoedit.databinding.PeItemIconActionBinding;
import com.bravolia.module.photoedit.databinding.PeListEditToolBinding;

import androidx.databinding.ViewDataBinding;

import app.util.DensityUtil;

import app.delegate.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import edit.EditAction;

import photoedit.BR;

import kotlin.jvm.functions.Function0;

import viewbinding.ItemClickListener;
import viewbinding.ViewBindingAdapter;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import viewbinding.ViewBindingViewHolder;

import com.drakeet.multitype.OneToManyFlow;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 工具栏修图页
 */
public final class EditActionListFragment extends BaseFragment {
    public final List<EditAction> editActions;
    public final int margin;
    public final Lazy toolBinding;

    public EditActionListFragment(List<EditAction> editActions, int margin) {
        super();
        Intrinsics.checkNotNullParameter(editActions, "editActions");
        this.editActions = editActions;
        this.margin = margin;
        // The owner is fetched inside a lazy block because getViewLifecycleOwner throws before the
        // fragment has a view.
        this.toolBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeListEditToolBinding.class), this, LazyKt.lazy(new Function0<LifecycleOwner>() {
            @Override
            public final LifecycleOwner invoke() {
                LifecycleOwner viewLifecycleOwner = EditActionListFragment.this.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                return viewLifecycleOwner;
            }
        }));
    }

    /**
     * Request a layout to be inflated in the hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        PeListEditToolBinding binding = this.getToolBinding();
        Object viewModel;
        binding.setViewModels((List) this.editActions);
        // Finds the first action whose isChecked is true; viewModel stays null when none is
        // checked.
        Iterator iterator = this.editActions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                viewModel = null;
                break;
            } else {
                Object element = iterator.next();
                if (((EditAction) element).isChecked()) {
                    viewModel = element;
                    break;
                }
            }
        }
        binding.setViewModel((EditAction) viewModel);
        View listView = binding.selectLayout;
        // -1 is MATCH_PARENT for both width and height. Only the top and bottom margins are set,
        // from margin in dp converted to pixels.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -1);
        lp.bottomMargin = lp.topMargin = DensityUtil.dpToPx(this.margin); //控件边缘到父容器的边缘距离
        listView.setLayoutParams(lp);
        // One class gets several binders; the adapter for each item comes from the linker below.
        OneToManyFlow typeBinder = binding.selectLayout.getItemsOfType(EditAction.class);
        HorizontalSelectLayout checkableLayout = binding.selectLayout;
        Intrinsics.checkNotNullExpressionValue(checkableLayout, "peEditActionList");
        // The select layout also serves as the click listener given to each adapter.
        ViewBindingAdapter<EditAction> checkableAdapter = this.createAdapter(PeItemCheckableActionBinding.class, checkableLayout);
        HorizontalSelectLayout iconLayout = binding.selectLayout;
        Intrinsics.checkNotNullExpressionValue(iconLayout, "peEditActionList");
        // The order matters: linker index 0 picks the checkable adapter and 1 picks the icon
        // adapter. So an action with a non-null checked state is shown with
        // PeItemCheckableActionBinding.
        typeBinder.to(checkableAdapter, this.createAdapter(PeItemIconActionBinding.class, iconLayout)).withLinker(ActionSortKey.INSTANCE);
        // The same lazy instance as above, so the binding is not created twice.
        return this.getToolBinding().getRoot();
    }

    /**
     * Reads getViewLifecycleOwner at once, so it may only be called once the view lifecycle
     * exists, as in onCreateView.
     */
    public final ViewBindingAdapter<EditAction> createAdapter(Class<? extends ViewDataBinding> bindingClass, ItemClickListener listener) {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        return new ViewBindingAdapter<EditAction>(lifecycleOwner, null, bindingClass) {
            @Override
            public void onBindViewHolder(ViewBindingViewHolder<EditAction> holder, EditAction item) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                Intrinsics.checkNotNullParameter(item, "item");
                super.onBindViewHolder(holder, item);
                // Set after super binds the item, so each row's layout can report clicks to the
                // listener.
                holder.getViewBind().setVariable(BR.listener, listener);
            }
        };
    }

    public final PeListEditToolBinding getToolBinding() {
        return (PeListEditToolBinding) this.toolBinding.getValue();
    }
}
