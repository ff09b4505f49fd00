/*
 * Holds the chosen render color as LiveData and applies each pick to the host's renderer. The
 * LiveData starts from the renderer's current color, and onColorChanged updates both together.
 */
package videoedit.bgedit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

import app.video2.Renderer;

import kotlin.jvm.internal.Intrinsics;

public final class ColorPickViewModel extends ViewModel implements ColorPickListView.ColorPickListener {

    public final VideoPlayerHost videoEditor;

    public final MutableLiveData<Integer> renderColor;

    @Override
    public void onColorChanged(int color, boolean disableNativeRenderMode) {
        renderColor.setValue(color);
        VideoPlayerController controller = this.videoEditor.getPlayerController();
        if (controller != null) {
            controller.setDisplayMode(2);
        }
        Renderer renderer = this.videoEditor.getRenderer();
        renderer.setRenderColor(color);
        renderer.redraw();
    }


    public final MutableLiveData<Integer> getRenderColor() {
        return renderColor;
    }

    public ColorPickViewModel(VideoPlayerHost videoEditor) {

        super();

        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        this.videoEditor = videoEditor;


        this.renderColor = new MutableLiveData<>(this.videoEditor.getRenderer().getRenderColor());
    }

}
