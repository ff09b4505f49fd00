/*
 * Drives the overlay permission guide through Robolectric's settings and dialog shadows. One test
 * walks through three stages in order, and they share the shadow state that each stage leaves
 * behind: denied with the guide opening settings, denied after the user has declined further
 * prompts, and allowed.
 */
package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.melmevan.screenrecorder.R;


import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;


@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the calls of the callback passed to checkOverlayPermission.
     */
    private int requests;

    /**
     * The application is wrapped in AppTheme for the dialog. The callback returns Unit.INSTANCE
     * because Java is implementing a Kotlin function type.
     */
    private boolean check(boolean withButtons) {
        return OverlayPermissionHelper.checkOverlayPermission(new ContextThemeWrapper(app, R.style.AppTheme),
                () -> {
                    requests++;
                    return Unit.INSTANCE;
                }, null, null, null, withButtons);
    }

    @Test
    public void guideOpensTheOverlaySettingsUntilAllowedOrNeverShown() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(check(true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button has to open the overlay settings screen and call the callback once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(1, requests);

        // "Don't ask again": later checks with buttons show nothing.
        assertFalse(check(true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset so the next assertion sees only a dialog shown by the next check.
        ShadowDialog.reset();
        assertFalse(check(true));
        assertNull(ShadowDialog.getLatestDialog());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the check passes and shows no dialog.
        assertTrue(check(false));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
