package com.melmevan.screenrecorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.bravolia.module.recorder.RecordService;

import app.util.TagUtils;
import eventbus.EventBus;
import screenrecord.RecordListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The main screen: its banner against the purchase state, and its record button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void openMainScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = open(app);
    }

    /** Starts the main screen as the app does once the user has granted what it asks for, with no recording on. */
    public static MainActivity open(Application app) throws Exception {
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        // The bus is static and keeps the last record state another test posted: the app starts idle.
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Selects a tab in the bottom navigation, as a tap does, and finds the pager's page for it. */
    public static <T extends Fragment> T showTab(MainActivity activity, int itemId, Class<T> page) {
        activity.getBinding().bottomNavigation.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError(page.getName() + " is not in the pager");
    }

    @Test
    public void bannerStaysForTheUnpaidUserAndGoesOnPurchase() {
        // No store here: the user is unpaid and the banner shows the (blank) ad.
        assertTrue(activity.getBinding().adContainer.getChildCount() > 0);
        PurChangeReceiver.sendUpdate(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getBinding().adContainer.getChildCount() > 0);

        // What TheApplication broadcasts once billing reports a purchase of the app's product.
        PurChangeReceiver.sendUpdate(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getBinding().adContainer.getChildCount());
    }

    @Test
    public void recordButtonSendsTheStartCommandToTheRecordService() {
        shadowOf(app).clearStartedServices();
        activity.getBinding().fab.performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), command.getComponent().getClassName());
        assertEquals("act_recordStart", command.getAction());
    }
}
