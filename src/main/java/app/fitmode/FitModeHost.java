package app.fitmode;

import java.util.List;

import app.tabs.TabItem;

/**
 * Adds tab items, a cancel callback and a refresh hook on top of FitModeBase.
 */
public interface FitModeHost extends FitModeBase{
    void onCancel();

    List<TabItem> getFitModeItems();

    void refreshFitModes();
}
