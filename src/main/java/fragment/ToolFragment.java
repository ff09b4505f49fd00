package fragment;

import android.view.View;

import app.delegate.BaseFragment;

import app.fitmode.FitModeHost;

/**
 * Base of a video editor tool's panel, opened by its tool ability (the FitModeHost) through
 * VideoPlayerHost.openToolFragment. Its done button (item Boolean.TRUE) keeps the edit and closes
 * the panel through onApply; close (anything else) restores the state saved when the panel
 * opened, through onCancel.
 */
public abstract class ToolFragment extends BaseFragment {

    public final FitModeHost toolAbility;

    public ToolFragment(FitModeHost toolAbility) {
        this.toolAbility = toolAbility;
    }

    public final FitModeHost getToolAbility() {
        return toolAbility;
    }

    public void onItemClick(View view, Object item) {
        if (Boolean.TRUE.equals(item)) {
            toolAbility.onApply();
        } else {
            toolAbility.onCancel();
        }
    }
}
