/*
 * Hosts the audio settings XML in a bare preference fragment inside a themed AppCompatActivity,
 * then clicks rows of the audio-source group. The group's first listener records every value
 * offered to it and returns the result of List.add, which is true, so it accepts each offer. A
 * later listener that returns false replaces it to test the veto. The fragment is committed and
 * the main looper idled before any findPreference call, so the preferences exist by the time they
 * are looked up.
 */
package com.bravolia.module.kernel.widget.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.melmevan.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckStateGroupPreferenceTest {

    /**
     * Public and static, so the fragment manager can create it without an enclosing test instance.
     */
    public static class AudioScreen extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.audio_more_setting_preferences, rootKey);
        }
    }

    /** Checking a row of the audio-source group offers its key to the group's listener and moves the one check to it; unchecking is refused, a veto keeps the check. */
    @Test
    public void oneRowIsCheckedAtATime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so the preference views inflate under it.
        activity.setTheme(R.style.AppTheme);
        AudioScreen screen = new AudioScreen();
        // commitNow runs the transaction at once, so onCreatePreferences has filled the screen by
        // the time this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CheckStateGroupPreference group = screen.findPreference(activity.getString(R.string.key_audio_source_group));
        CheckStatePreference mute = screen.findPreference(activity.getString(R.string.key_audio_source_mute));
        CheckStatePreference mic = screen.findPreference(activity.getString(R.string.key_audio_source_mic));
        CheckStatePreference internal = screen.findPreference(activity.getString(R.string.key_audio_source_internal));
        List<Object> offered = new ArrayList<>();
        // The lambda returns what List.add returns, which is true, so every offered key is
        // accepted.
        group.setOnPreferenceChangeListener((preference, newValue) -> offered.add(newValue));
        // The group starts on mute, so the click on mic below is a real change that must be
        // offered.
        group.setCheckedKey(mute.getKey());

        mic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(mic.getKey()), offered);
        assertTrue(mic.isChecked());
        assertFalse(mute.isChecked());

        // The offered list staying at one entry shows that this click on the already checked row
        // offered no value.
        mic.performClick();
        assertTrue(mic.isChecked());
        assertEquals(1, offered.size());

        // From here every offer is vetoed. The click on internal must therefore leave both the
        // check and the group's key on mic.
        group.setOnPreferenceChangeListener((preference, newValue) -> false);
        internal.performClick();
        assertFalse(internal.isChecked());
        assertTrue(mic.isChecked());
        assertEquals(mic.getKey(), group.getCheckedKey());
    }
}
