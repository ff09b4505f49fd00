/*
 * Dialog fragment base that forwards its lifecycle to a delegate built by the DelegateHost service
 * and lets subclasses supply content through createContentView. When isFullscreen is true,
 * onCreateView removes the title and sets the fullscreen flag, then onViewCreated makes the window
 * transparent, full size and dimmed by getDimAmount. Back presses in the dialog go to
 * handleBackPress instead of the dialog's default handling.
 */
package app.delegate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

import androidx.fragment.app.DialogFragment;

import viewbinding.ParentViewProvider;

public class BaseDialogFragment extends DialogFragment implements ParentViewProvider {


    /**
     * Built once per instance at construction; every forwarded callback checks it for null and
     * runs after the matching super call.
     */
    public final FragmentLifecycle delegate = ServiceLocator.getService(DelegateHost.class).createFragmentDelegate(this);

    /**
     * Set in onCreateView and cleared in onDestroyView, so getContainer is non-null only while the view exists.
     */
    public ViewGroup container;

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (delegate != null) {
            delegate.onViewCreated();
        }
        if (isFullscreen()) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // -1 is MATCH_PARENT, so the window fills both dimensions.
                    window.setLayout(-1, -1);
                    window.setDimAmount(getDimAmount());
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        int theme = getTheme();
        // Anonymous Dialog so that back presses reach handleBackPress, which subclasses can
        // override.
        return new Dialog(context, theme) {
            @Override
            public void onBackPressed() {
                BaseDialogFragment.this.handleBackPress();
            }
        };
    }

    /**
     * Read only for fullscreen dialogs; 0.4 darkens what lies behind the window by 40 percent.
     */
    public float getDimAmount() {
        return 0.4f;
    }

    /**
     * The default yields no view; subclasses override this because onCreateView is final.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return null;
    }

    /**
     * Checked in both onCreateView and onViewCreated; the window steps in each run only when this
     * returns true.
     */
    public boolean isFullscreen() {
        return false;
    }

    /**
     * Default dismisses via dismiss(); overrides replace that behaviour.
     */
    public void handleBackPress() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Window features must be requested before content is added, which is why this runs here
        // and not in onViewCreated.
        if (isFullscreen()) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        // Stored before inflation so that createContentView's code can already read it through
        // getContainer.
        this.container = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.container = null;
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }
}
