package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import service.AppInfo;
import ui.annotation.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPersistenceTest {

    @Test
    public void prefsBackedSettingsSurviveANewInstance() {
        // PrefsStore reaches the app's context through the AppInfo component
        ProxyRegistry.bind(AppInfo.class, (AppInfo) Proxy.newProxyInstance(AppInfo.class.getClassLoader(), new Class<?>[]{AppInfo.class},
                (proxy, method, args) -> RuntimeEnvironment.getApplication()));

        new ImageSaveSettings().setImageSaveQuality(70);
        new ImageSaveSettings().setImageSaveFormat("PNG");

        ImageSaveSettings reopened = new ImageSaveSettings();
        assertEquals(70, reopened.getImageSaveQuality());
        assertEquals("PNG", reopened.getImageSaveFormat());
    }
}
