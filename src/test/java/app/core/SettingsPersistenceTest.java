/*
 * Checks that image save settings outlive the instance that wrote them.
 */
package app.core;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class SettingsPersistenceTest {

    @Test
    public void prefsBackedSettingsSurviveANewInstance() {
        new ImageSaveSettings().setImageSaveQuality(70);
        new ImageSaveSettings().setImageSaveFormat("PNG");

        // Each value was written by a different instance, so this third instance must read both
        // from shared storage.
        ImageSaveSettings reopened = new ImageSaveSettings();
        assertEquals(70, reopened.getImageSaveQuality());
        assertEquals("PNG", reopened.getImageSaveFormat());
    }
}
