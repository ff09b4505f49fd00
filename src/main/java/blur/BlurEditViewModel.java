package blur;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

/**
 * The blurred-background level of the preview: 0 is off, a level above 0 fills the border with the
 * blurred video at that strength.
 */
public final class BlurEditViewModel extends ViewModel {
    public final VideoPlayerHost videoEditor;
    private final MutableLiveData<Integer> value;

    public BlurEditViewModel(VideoPlayerHost videoEditor) {
        this.videoEditor = videoEditor;
        VideoPlayerController controller = videoEditor.getPlayerController();
        this.value = new MutableLiveData<>(controller != null ? controller.getBlurLevel() : 0);
    }

    public MutableLiveData<Integer> getValue() {
        return value;
    }

    public void setValue(int level) {
        value.setValue(level);
        VideoPlayerController controller = videoEditor.getPlayerController();
        if (controller != null) {
            controller.setBlurLevel(level);
        }
        videoEditor.getRenderer().redraw();
    }
}
