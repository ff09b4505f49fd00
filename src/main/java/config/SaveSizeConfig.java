package config;

import ui.annotation.ClassRef;
import ui.annotation.FeatureComponent;

/**
 * The video editor's save size (the short side in pixels) chosen last, kept as the next default.
 */
@ClassRef(VideoSaveSizeConfig.class)
public interface SaveSizeConfig extends FeatureComponent {
    void setVideoSaveSize(int saveSize);
}
