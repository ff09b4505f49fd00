/*
 * Applies a fit setting to the video player on each tap: the render ratio is set at once, and 50
 * ms later the controller's display mode is set and the renderer redrawn. Both values are read
 * from the same FitModeData at the time of the tap.
 */
package app.fitmode;

import app.util.ThreadUtils;

import app.tabs.FitModeData;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

public final class FitModePresenter implements FitModeBase {
    public final VideoPlayerHost editor;

    public final FitModeData fitModeData;

    /**
     * The editor may be null; onTap then does nothing.
     */
    public FitModePresenter(VideoPlayerHost editor, FitModeData fitModeData) {
        this.editor = editor;
        this.fitModeData = fitModeData;
    }

    @Override
    public void onTap() {
        VideoPlayerHost videoPlayerHost = this.editor;
        if (videoPlayerHost == null) {
            return;
        }
        videoPlayerHost.getRenderer().setRenderRatio(this.fitModeData.getFitRatio());
        // The delayed step uses the host captured in this local, which was already checked for
        // null, so it needs no second check of the field.
        ThreadUtils.postDelayed(() -> {
            applyDisplayMode(videoPlayerHost, this);
        }, 50L);
    }

    public static final void applyDisplayMode(VideoPlayerHost videoPlayerHost, FitModePresenter fitModePresenter) {
        VideoPlayerController controller = videoPlayerHost.getPlayerController();
        if (controller != null) {
            controller.setDisplayMode(fitModePresenter.fitModeData.getFitMode());
        }
        videoPlayerHost.getRenderer().redraw();
    }
}
