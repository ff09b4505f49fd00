package app.fitmode;

import java.util.List;

import app.tabs.TabItem;

/**
 * Adds tab items and the tool panel's cancel and apply callbacks on top of FitModeBase.
 */
public interface FitModeHost extends FitModeBase{
    void onCancel();

    List<TabItem> getTabItems();

    void onApply();
}
