/*
 * Runs the main screen's settings tab under Robolectric and acts on two rows through
 * onPreferenceTreeClick. One is the save-path row, whose picker result is fed back through the
 * activity shadow. The other is the feedback row, whose dialog leads to a started mail Intent.
 * Robolectric shadows capture started activities rather than launching them.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.preference.Preference;

import com.bravolia.module.filepicker.FilePickerActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.ui.main.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.AppConfigService;
import config.AppConfig;
import ui.annotation.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The save-path row of the main screen's settings tab opens the folder picker (request 17); the folder it returns becomes the save path. */
    @Test
    public void pickedFolderBecomesTheSavePath() throws Exception {
        MainActivity activity = MainActivityTest.open(RuntimeEnvironment.getApplication());
        SettingsFragment fragment = MainActivityTest.showTab(activity, R.id.main_nav_settings, SettingsFragment.class);
        Preference savePath = fragment.findPreference(SettingsFragment.Companion.getSavePathKey());

        fragment.onPreferenceTreeClick(savePath);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // Mode 1 is the same folder mode FilePickerActivityTest starts the picker with.
        assertEquals(1, picker.getIntExtra("nononsense.intent.MODE", 0));

        File folder = new File(Environment.getExternalStorageDirectory(), "Recordings");
        folder.mkdirs();
        // receiveResult delivers the folder's file Uri as if the picker had returned RESULT_OK for
        // this request.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));

        // The picked path must land both in the config service's legacy save path and in the row's
        // summary.
        assertEquals(folder.getPath(), ((AppConfigService) ServiceLocator.get(AppConfig.class)).getLegacySavePath());
        assertEquals(folder.getPath(), savePath.getSummary().toString());
    }

    /** The feedback row's dialog mails what the user writes, with the device's free space. */
    @Test
    public void feedbackMailCarriesTheTextAndTheFreeSpace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = MainActivityTest.open(app);
        SettingsFragment fragment = MainActivityTest.showTab(activity, R.id.main_nav_settings, SettingsFragment.class);
        fragment.onPreferenceTreeClick(fragment.findPreference(SettingsFragment.Companion.getFeedbackKey()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedback_content)).setText("No sound");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent mail = null;
        // The mail starts through the application, possibly after background work. So this polls
        // the application's shadow up to 500 times at 10 ms, idling the main looper each round.
        for (int i = 0; i < 500 && (mail = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // (?s) lets . cross the body's line breaks, and \\S requires a non-space character after
        // the label, so a value was filled in. On failure the whole text is the message.
        assertTrue(text, text.contains("No sound") && text.matches("(?s).*Free Capacity: \\S.*"));
    }
}
