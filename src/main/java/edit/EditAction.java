/*
 * Serves both as a selectable item of the strip and as a data-binding item model for one action.
 * Every field is fixed at construction except two LiveData values: checkedState, which exists only
 * for checkable actions, and enabledState, which starts true. The strip reads the checked and
 * enabled state through the getters and calls setChecked on selection. A tap or a click runs the
 * action's onTap.
 */
package edit;

import android.graphics.Color;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import java.util.Objects;

import listener.EditorListener;

import photoedit.BR;

import viewmodel.ItemViewModel;

/**
 * One button of a photo-editor action strip: an icon (an Iconics name, turned by iconRotation
 * degrees), an optional title, and the action a tap runs. A checkable action keeps its checked
 * state; the strip keeps one checked at a time.
 */
public class EditAction implements HorizontalSelectLayout.SelectableItem, ItemViewModel {
    public final int itemId;
    public final String iconName;
    public final String title;
    public final EditorListener action;
    public final int iconRotation;
    public final boolean checkable;
    public final boolean uncheckable;
    public final MutableLiveData<Boolean> checkedState;
    public final MutableLiveData<Boolean> enabledState = new MutableLiveData<>(true);

    public EditAction(int itemId, String iconName, String title, EditorListener action, int iconRotation,
                      boolean checkable, boolean checked, boolean uncheckable) {
        this.itemId = itemId;
        this.iconName = iconName;
        this.title = title;
        this.action = action;
        this.iconRotation = iconRotation;
        this.checkable = checkable;
        this.uncheckable = uncheckable;
        // Null for a plain button; ActionSortKey gives those the icon-only row.
        this.checkedState = checkable ? new MutableLiveData<>(checked) : null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public String getIconName() {
        return iconName;
    }

    @Override
    public int getIconColor() {
        return Color.DKGRAY;
    }

    @Override
    public int getIconRotation() {
        return iconRotation;
    }

    public final MutableLiveData<Boolean> getCheckedState() {
        return checkedState;
    }

    @Override
    public LiveData<Boolean> getChecked() {
        return checkedState;
    }

    @Override
    public LiveData<Boolean> getEnabled() {
        return enabledState;
    }

    @Override
    public boolean isSelectable() {
        // The action is selectable only while enabledState holds TRUE; a null value counts as
        // disabled.
        return Boolean.TRUE.equals(enabledState.getValue());
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        // checkable is tested first because checkedState is null for a plain action.
        // Objects.equals also turns a null value into false.
        return checkable && Objects.equals(checkedState.getValue(), true);
    }

    @Override
    public boolean isUncheckable() {
        return uncheckable;
    }

    @Override
    public void setChecked(boolean checked) {
        // A plain action has no checked state, so the call is ignored instead of throwing.
        if (checkedState != null) {
            checkedState.setValue(checked);
        }
    }

    @Override
    public void bind(ViewDataBinding viewBind, ViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // Sets this item as the layout's item variable and applies the binding at once. The
        // viewModel and lifecycleOwner arguments are not used.
        viewBind.setVariable(BR.item, this);
        viewBind.executePendingBindings();
    }

    @Override
    public void onItemClick() {
        // onClick and onItemClick both end here, so either entry point runs the same listener.
        action.onTap();
    }

    @Override
    public void onClick() {
        onItemClick();
    }
}
