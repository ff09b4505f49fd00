package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.bravolia.module.filepicker.FilePickerActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.TestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.core.AppConfigService;
import app.core.RecordSettings;
import config.AppConfig;
import screenrecord.RecordController;
import ui.annotation.ProxyRegistry;
import ui.annotation.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
// TheApplication is still on left-out.txt: the plain Application stands until it compiles
@Config(application = Application.class)
public class SettingsFragmentTest {

    /**
     * The save-path row opens the folder picker (request 17); the folder it returns becomes the
     * save path. Hosted in a plain activity until MainActivity's pager is in the build.
     */
    @Test
    public void pickedFolderBecomesTheSavePath() {
        Application app = RuntimeEnvironment.getApplication();
        TestKit.start(app);
        ProxyRegistry.bind(RecordController.class, new RecordSettings());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SettingsFragment fragment = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Preference savePath = fragment.findPreference(SettingsFragment.Companion.getSavePathKey());

        fragment.onPreferenceTreeClick(savePath);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("nononsense.intent.MODE", 0));

        File folder = new File(Environment.getExternalStorageDirectory(), "Recordings");
        folder.mkdirs();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));

        assertEquals(folder.getPath(), ((AppConfigService) ServiceLocator.get(AppConfig.class)).getLegacySavePath());
        assertEquals(folder.getPath(), savePath.getSummary().toString());
    }
}
