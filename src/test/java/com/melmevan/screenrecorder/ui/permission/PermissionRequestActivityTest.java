/*
 * Requests RECORD_AUDIO through PermissionRequester with a callback that collects denial messages,
 * then builds the screens that request starts, in start order. The first is the request screen,
 * then Dexter's screen, where every permission asked is refused. The refusal must first show a
 * rationale dialog and report nothing. Only cancelling that dialog delivers a single denial
 * message and finishes the request screen.
 */
package com.melmevan.screenrecorder.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.melmevan.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import callback.PermissionCallback;

import static org.robolectric.Shadows.shadowOf;

/** A permission the user refuses: the request screen explains why it is needed, then tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    @Test
    public void refusedPermissionShowsTheRationaleThenReportsTheRefusal() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> refusals = new ArrayList<>();
        // The granted callback stays empty because only refusals are checked.
        new app.core.PermissionRequester().requestPermission(app, Manifest.permission.RECORD_AUDIO, new Bundle(), new PermissionCallback() {
            @Override
            public void onPermissionGranted(Intent data, boolean result) {
            }

            @Override
            public void onPermissionDenied(String message) {
                refusals.add(message);
            }
        });
        // The first intent the requester started opens the request screen; setup takes it to
        // resumed.
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // Dexter asks the system from its own screen; the user refuses everything.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Robolectric records the permission request but gives no answer, so the test delivers the
        // result itself below.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // One DENIED entry for each requested permission, in the same order as the request.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // Idling runs the work posted by the result, so the rationale dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        TextView message = rationale.findViewById(android.R.id.message);
        // startsWith allows the message to continue after the string resource's text.
        assertTrue(message.getText().toString().startsWith(app.getString(R.string.require_media_permission)));
        // While the rationale is open, the caller has not yet been told anything.
        assertEquals(Collections.emptyList(), refusals);

        rationale.cancel();
        // The cancel is handled on the main looper, so the callback and finish happen only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Basic Permission Denied"), refusals);
        assertTrue(activity.isFinishing());
    }
}
