package photoedit;

import android.view.View;

import app.delegate.BaseFragment;

import imagetools.ToolAbility;

import viewbinding.ItemClickListener;

/**
 * Base of a tool's panel. Its close and done buttons report here: done (item Boolean.TRUE)
 * applies the tool's edit through onApply, close (anything else) drops it through onCancel.
 */
public abstract class ToolFragment extends BaseFragment implements ItemClickListener {

    public final ToolAbility toolAbility;

    public ToolFragment(ToolAbility toolAbility) {
        this.toolAbility = toolAbility;
    }

    public final ToolAbility getToolAbility() {
        return toolAbility;
    }

    @Override
    public void onItemClick(View view, Object item) {
        if (Boolean.TRUE.equals(item)) {
            toolAbility.onApply();
        } else {
            toolAbility.onCancel();
        }
    }
}
