package video.tool;

import app.fitmode.FitModeHost;

import fragment.ToolFragment;

import app.util.Logger;

import app.video.player.VideoPlayerHost;

/**
 * Base for editor tools. loadState saves editor values into fields before the tool fragment is
 * shown, and subclasses write those values back when the tool is cancelled.
 */
public abstract class BaseToolAbility implements FitModeHost {
    public final VideoPlayerHost videoEditor;
    public final Class<? extends ToolFragment> toolFragmentClass;

    public BaseToolAbility(VideoPlayerHost videoEditor, Class<? extends ToolFragment> toolFragmentClass) {
        this.videoEditor = videoEditor;
        this.toolFragmentClass = toolFragmentClass;
    }

    @Override
    public void onCancel() {
        closeToolPanel();
    }

    @Override
    public void onTap() {
        showToolPanel();
    }

    @Override
    public void onApply() {
        closeToolPanel();
    }

    public void closeToolPanel() {
        // Removes the tool fragment by class name and shows the player controls again. Cancel
        // and apply both end here.
        videoEditor.popBackStack(toolFragmentClass.getName());
        videoEditor.setControlsVisible(true, true);
    }

    public void showToolPanel() {
        try {
            Logger.log("showToolPanel - 1");
            Logger.logf("showToolPanel - 2.1: %s, %s", toolFragmentClass.getName(), videoEditor.hasFragment(toolFragmentClass.getName()));
            // Runs only when no fragment of this class is shown, so a repeated tap keeps the
            // values saved the first time.
            if (!videoEditor.hasFragment(toolFragmentClass.getName())) {
                Logger.log("showToolPanel - 2");
                loadState();
                // The fragment class needs a public constructor taking FitModeHost; otherwise the
                // reflection exception propagates through the catch.
                ToolFragment fragment = toolFragmentClass.getConstructor(FitModeHost.class).newInstance(this);
                videoEditor.openToolFragment(fragment);
                videoEditor.setControlsVisible(false, false);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public abstract void loadState();

    // Rethrows checked reflection exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
