package settings;

import ui.annotation.FeatureComponent;

/**
 * The settings component ModuleRegistry registers (implemented by app.core.SettingsStore). No
 * part of this app looks it up, so it declares nothing.
 */
public interface SettingsAccessor extends FeatureComponent {
}
