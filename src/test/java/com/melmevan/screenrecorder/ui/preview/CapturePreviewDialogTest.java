/*
 * Opens CapturePreviewActivity the way the app does and tests the CapturePreviewDialog inside it.
 * setUp writes a small JPEG into the app's external files folder and calls open on it. open
 * replaces the controller, activity and dialog fields, so a test that reopens or recreates the
 * screen reads the new instances from them. After each click the main looper is idled, so queued
 * work runs before the file and the finishing state are checked.
 */
package com.melmevan.screenrecorder.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;


import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.locale.MediaType;
import app.recordlist.RecordsViewModelTest;
import app.util.TagUtils;
import com.melmevan.screenrecorder.databinding.DialogCapturePreviewBindingImpl;
import media.MediaItem;
import screenrecorder.bubble.FloatingBubbleControllerTest;

/** The preview shown after a screenshot: delete asks first, share hands the file on, and both close the screen. */
@RunWith(RobolectricTestRunner.class)
public class CapturePreviewDialogTest {

    /**
     * The Robolectric application. It supplies the external files folder, the share provider
     * client and the record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The JPEG written in setUp. The delete and share tests check whether it still exists
     * afterwards.
     */
    private File shot;
    /**
     * Kept so the recreation test can drive the lifecycle itself: newIntent, saveInstanceState,
     * then pause, stop and destroy.
     */
    private ActivityController<CapturePreviewActivity> controller;
    private CapturePreviewActivity activity;
    private CapturePreviewDialog dialog;

    @Before
    public void setUp() throws Exception {
        RecordsViewModelTest.registerMediaStore();
        // saveImage writes a 64×48 JPEG named capture_1.jpg.
        shot = MediaPreviewActivityTest.saveImage(app.getExternalFilesDir(null), "capture_1.jpg");
        open(new MediaItem(Uri.fromFile(shot), MediaType.JPEG));
    }

    /**
     * Goes through CapturePreviewActivity.Companion.start from a plain host activity, so the test
     * uses the intent that start builds. getNextStartedActivity takes that intent from the host's
     * shadow and removes it from the queue. Idling the main looper runs posted work, such as a
     * pending fragment transaction, before the dialog is looked up. The lookup returns null if no
     * fragment carries the TagUtils tag.
     */
    private void open(MediaItem item) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CapturePreviewActivity.Companion.start(host, item);
        controller = Robolectric.buildActivity(CapturePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CapturePreviewDialog) activity.getSupportFragmentManager().findFragmentByTag(TagUtils.getTag(CapturePreviewDialog.class));
    }

    /**
     * The negative-button pass must come first: after confirming, the activity is finishing and
     * the file is gone, so a cancel could no longer be observed.
     */
    @Test
    public void deleteRemovesTheCaptureOnlyOnceConfirmed() {
        // Each click opens a new AlertDialog, and getLatestDialog picks the newest one.
        dialog.getBinding().deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shot.exists());
        assertFalse(activity.isFinishing());

        dialog.getBinding().deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.exists());
        assertTrue(activity.isFinishing());
    }

    /** A capture sent to the open screen is still the one shown after the screen is recreated, as on rotation. */
    @Test
    public void aLaterCaptureStaysShownWhenTheScreenIsRecreated() throws Exception {
        Uri second = Uri.fromFile(MediaPreviewActivityTest.saveImage(app.getExternalFilesDir(null), "capture_2.jpg"));
        // The copy keeps the component and extras of the first start and replaces only "data" with
        // the second capture. The recreation below rebuilds from activity.getIntent(), so it sees
        // the second capture only if the activity kept the new intent.
        controller.newIntent(new Intent(activity.getIntent()).putExtra("data", new MediaItem(second, MediaType.JPEG)));
        Bundle state = new Bundle();
        // The bundle filled here is passed to setup(state) below, so the new activity restores its
        // fragments from it.
        controller.saveInstanceState(state).pause().stop().destroy();
        // The system builds the screen again with the intent that the screen holds.
        activity = Robolectric.buildActivity(CapturePreviewActivity.class, activity.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CapturePreviewDialog) activity.getSupportFragmentManager().findFragmentByTag(TagUtils.getTag(CapturePreviewDialog.class));
        // Uri equality compares the whole URI string, so the dialog must hold capture_2, not
        // capture_1.
        assertEquals(second, dialog.mediaItem.getUri());
    }

    @Test
    public void shareHandsTheCaptureToTheChooserAndCloses() {
        // As at start-up, the manifest's share provider is created first.
        app.getContentResolver().acquireContentProviderClient("com.melmevan.screenrecorder.share").close();

        dialog.getBinding().shareIcon.performClick();

        // This is the first intent started after the click, read from the application's shadow.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melmevan.screenrecorder.share", stream.getAuthority());
        assertTrue(activity.isFinishing());
        // Sharing leaves the capture on disk, unlike delete.
        assertTrue(shot.exists());
    }

    /** The title row's share, edit, delete and close buttons show their icons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleButtonsShowTheirIcons() {
        // Native graphics mode makes drawing produce real pixels, which an icon check can inspect.
        FloatingBubbleControllerTest.assertIconsShow(dialog.getBinding().titleLayout);
    }

    /** In landscape the card has a height beside the title row, so the capture is loaded into it. */
    @Test
    @Config(qualifiers = "+land")
    public void landscapePreviewShowsTheCapture() throws Exception {
        // The card's height is checked first, so a card with no room fails here rather than in the
        // image wait below.
        assertTrue(dialog.getBinding().cardView.getHeight() > 0);
        // assertImageLoaded polls for up to about three seconds.
        MediaPreviewActivityTest.assertImageLoaded(dialog.getBinding().imageView);
    }

    /** A recording's preview shows its video mark over the picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordingShowsItsVideoMark() {
        // No file is written at this path. open receives only a Uri and MediaType.MP4.
        open(new MediaItem(Uri.fromFile(new File(app.getExternalFilesDir(null), "record_1.mp4")), MediaType.MP4));
        // cardIcon is read through the generated DialogCapturePreviewBindingImpl.
        ImageView mark = ((DialogCapturePreviewBindingImpl) dialog.getBinding()).cardIcon;
        // isShown is true only when the view and every ancestor are visible.
        assertTrue(mark.isShown());
        FloatingBubbleControllerTest.assertIconsShow(mark);
    }
}
