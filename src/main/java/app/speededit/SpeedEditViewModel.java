/*
 * Holds the current playback speed as LiveData and pushes each new speed to the player controller
 * when one exists. The starting value is the controller's speed, or 1.0 when the host has no
 * controller.
 */
package app.speededit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

public final class SpeedEditViewModel extends ViewModel {
    public final VideoPlayerHost videoEditor;
    public final MutableLiveData<Float> speedLiveData;

    public SpeedEditViewModel(VideoPlayerHost videoEditor) {
        this.videoEditor = videoEditor;
        VideoPlayerController controller = videoEditor.getPlayerController();
        this.speedLiveData = new MutableLiveData<>(Float.valueOf(controller != null ? controller.getPlaybackSpeed() : 1.0f));
    }

    public final MutableLiveData<Float> getSpeed() {
        return this.speedLiveData;
    }

    public final void setSpeed(float speed) {
        MutableLiveData<Float> mutableLiveData = this.speedLiveData;
        // The LiveData is updated even without a controller, so the UI still shows the chosen
        // speed; setValue must run on the main thread.
        mutableLiveData.setValue(Float.valueOf(speed));
        VideoPlayerController controller = this.videoEditor.getPlayerController();
        if (controller != null) {
            controller.setPlaybackSpeed(speed);
        }
    }

}
