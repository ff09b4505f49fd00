package com.melmevan.screenrecorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.karumi.dexter.DexterActivity;
import com.bravolia.module.recorder.RecordService;

import app.util.TagUtils;
import bubble.BubbleController;
import eventbus.EventBus;
import screenrecord.RecordListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The main screen: its banner against the purchase state, its record button, the bubble it shows, and its state while storage is refused. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> screen;
    private MainActivity activity;

    @Before
    public void openMainScreen() throws Exception {
        // The bubble is one per process: each test starts without one.
        Field bubble = BubbleController.class.getDeclaredField("controller");
        bubble.setAccessible(true);
        bubble.set(null, null);
        ShadowSettings.setCanDrawOverlays(false);
        app = RuntimeEnvironment.getApplication();
        screen = start(app);
        activity = screen.get();
    }

    /** Starts the main screen as the app does once the user has granted what it asks for, with no recording on. */
    public static MainActivity open(Application app) throws Exception {
        return start(app).get();
    }

    static ActivityController<MainActivity> start(Application app) throws Exception {
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        // The bus is static and keeps the last record state another test posted: the app starts idle.
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter asks from its own screen; the permissions are granted, so it answers at once.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                Robolectric.buildActivity(DexterActivity.class, next).setup();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return screen;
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
    public void recordButtonSendsStartWhenIdleAndStopWhileTheRecordServiceRecords() {
        shadowOf(app).clearStartedServices();
        activity.getBinding().fab.performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), command.getComponent().getClassName());
        assertEquals("act_recordStart", command.getAction());

        // The record service posts that it records: the button now stops.
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        activity.getBinding().fab.performClick();
        assertEquals("act_recordStop", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void withoutOverlayPermissionTheRequestStartsAndTheBubbleShowsOnceAllowed() {
        assertFalse(BubbleController.INSTANCE.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // The user allows it in the system's settings and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BubbleController.INSTANCE.isShowing());
    }

    /** The user refuses what each of Dexter's screens started since last asks; returns what was asked. */
    private List<String> refuseWhatIsAsked() {
        List<String> asked = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, next).setup().get();
                ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
                int[] refused = new int[request.requestedPermissions.length];
                Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
                dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
                shadowOf(Looper.getMainLooper()).idle();
                asked.addAll(Arrays.asList(request.requestedPermissions));
            }
        }
        return asked;
    }

    /** Storage refused: the main screen says why and shows a button, whose click asks again. */
    @Test
    public void refusedStorageLeavesAButtonThatAsksAgain() throws Exception {
        shadowOf(app).denyPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app).clearNextStartedActivities();
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refuseWhatIsAsked().contains(android.Manifest.permission.READ_MEDIA_IMAGES));
        // The user closes the rationale.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        View button = refused.findViewById(com.melmevan.screenrecorder.R.id.req_media_button);
        assertTrue(button.isShown() && button.getGlobalVisibleRect(new Rect()));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refuseWhatIsAsked().contains(android.Manifest.permission.READ_MEDIA_IMAGES));
    }
}
