package features;

import ui.annotation.FeatureComponent;

/**
 * The feature component ModuleRegistry registers (implemented by provider.FeatureServiceImpl).
 * No part of this app looks it up, so it declares nothing.
 */
public interface FeatureService extends FeatureComponent {
}
