package photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import androidx.fragment.app.DialogFragment;

import com.bravolia.module.photoedit.widget.ImageEditView;

import effects.EffectType;

import app.delegate.BaseFragment;

public interface PhotoEditHost {
    void changeToolBarVisible(boolean toolbarVisible, boolean adVisible);
    Bitmap createBitmap(EffectType type, Object args);
    Context getContext();
    ImageEditView getImageEditView();
    LifecycleOwner getLifecycleOwner();
    Uri getOutputUri();
    boolean hasFragment(String tag);
    boolean popBackStack(String tag);
    void openToolFragment(BaseFragment fragment);
    void showDialogFragment(DialogFragment dialogFragment);

    final class ToolBarDefaults {
        /**
         * Only mask bit 2 is checked. It means adVisible was left out, and then it defaults to
         * true. toolbarVisible is always used as passed, and a non-null obj always throws.
         */
        public static void changeToolBarVisibleDefaults(PhotoEditHost $this, boolean toolbarVisible, boolean adVisible, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeToolBarVisible");
            }
            if ((defaultsMask & 2) != 0) {
                adVisible = true;
            }
            $this.changeToolBarVisible(toolbarVisible, adVisible);
        }
    }

}
