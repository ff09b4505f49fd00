package uikit;

import com.melmevan.screenrecorder.R;

/**
 * The drop-down row of a spinner whose items can be locked.
 */
public final class ItemLayouts {
    public static final int lockerSpinnerItem = R.layout.pe_item_locker_spinner;
}
