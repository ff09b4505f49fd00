/*
 * An entry for a HorizontalSelectLayout that carries display data, a FitModeBase action and two
 * LiveData flags. The checked flag starts false and the enabled flag starts true. isSelectable
 * reads the enabled flag and isChecked reads the checked flag, but only when the item is
 * checkable. bind hands the item and its ViewModel to a data-binding layout and applies them at
 * once. A click is logged and then passed to editAbility.onTap.
 */
package app.tabs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import app.util.Logger;

import app.fitmode.FitModeBase;

import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectItem implements HorizontalSelectLayout.SelectableItem {
    public final int itemId;
    public final String icon;
    public final String title;
    public final FitModeBase editAbility;
    public final int order;
    public final boolean checkable;
    public final boolean dismissible;
    public final boolean visible;
    public MutableLiveData<Boolean> checkedState = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> enabledState = new MutableLiveData<Boolean>(true);

    @Override
    public boolean isSelectable() {
        // A null value in enabledState counts as not selectable.
        return Boolean.TRUE.equals(enabledState.getValue());
    }

    @Override
    public boolean isUncheckable() {
        return visible;
    }

    public final String getIcon() {
        return this.icon;
    }

    @Override
    public int getItemId() {
        return this.itemId;
    }

    public final int getOrder() {
        return this.order;
    }

    public final boolean isDismissible() {
        return this.dismissible;
    }

    public SelectItem(int itemId, String icon, String title, FitModeBase editAbility, int order, boolean checkable, boolean dismissible, boolean visible) {
        super();
        this.itemId = itemId;
        this.icon = icon;
        this.title = title;
        this.editAbility = editAbility;
        this.order = order;
        this.checkable = checkable;
        this.dismissible = dismissible;
        this.visible = visible;
    }

    // Kotlin default-argument form: mask bits 16, 32, 64 and 128 give order 0, checkable true,
    // dismissible false and visible false.
    public SelectItem(int itemId, String icon, String title, FitModeBase editAbility, int order, boolean checkable, boolean dismissible, boolean visible, int mask, DefaultConstructorMarker marker) {
        // Example: mask 240 forces order 0, checkable true, dismissible false and visible false,
        // whatever was passed; lower bits change nothing here.
        this(itemId, icon, title, editAbility, (mask & 16) != 0 ? 0 : order, (mask & 32) != 0 || checkable, (mask & 64) == 0 && dismissible, (mask & 128) == 0 && visible);
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        // A non-checkable item always reports false, even after setChecked(true); a null state
        // also gives false.
        return checkable && Objects.equals(checkedState.getValue(), true);
    }

    @Override
    public void setChecked(boolean checked) {
        // LiveData.setValue must run on the main thread; postValue is the variant for other
        // threads.
        checkedState.setValue(checked);
    }

    @Override
    public void bind(ViewDataBinding viewBind, ViewModel owner, LifecycleOwner state) {
        viewBind.setVariable(app.video.player.BR.item, this);
        viewBind.setVariable(app.video.player.BR.owner, owner);
        // This applies the two variables at once instead of waiting for the next frame.
        viewBind.executePendingBindings();
    }

    @Override
    public void onItemClick() {
        Logger.log("onItemClicked: %s", this);
        // editAbility is not null-checked, so a null action throws here after the log line is
        // written.
        editAbility.onTap();
    }

    public final String getTitle() {
        return this.title;
    }

    public final MutableLiveData<Boolean> getCheckedState() {
        return checkedState;
    }

    public final MutableLiveData<Boolean> getEnabledState() {
        return enabledState;
    }
}
