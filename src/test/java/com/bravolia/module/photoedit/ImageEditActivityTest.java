/*
 * Drives the image editor end to end under Robolectric's native graphics. Each test writes a small
 * PNG to the cache folder and opens the editor through the intent that Companion.launch starts. It
 * then taps tools on the bottom strip, applies them, and decodes the exported file to check its
 * size or pixels. open polls until the view holds a bitmap, and tap finds strip items by title or
 * icon name. save clicks the dialog's OK, then polls the EventBus channel named by the k_eid extra
 * of the next started screen. The @Before binding makes every permission request succeed at once.
 */
package com.bravolia.module.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.permission.PermissionRequester;
import edit.EditAction;
import eventbus.EventBus;
import mediaevent.EventMessage;
import ui.annotation.ProxyRegistry;

/**
 * Native graphics mode makes setPixel, compress, decodeFile and View.draw work on real pixels,
 * which the size and colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    private Application app;

    @Before
    public void bindServices() {
        // Reassigned before each test; the permission binding below answers every request by
        // calling onPermissionGranted straight away.
        app = RuntimeEnvironment.getApplication();
        // The device grants the storage permission.
        ProxyRegistry.bind(PermissionRequester.class, (context, permission, data, callback) -> callback.onPermissionGranted(null, false));
    }

    /** A 300x200 PNG, red on the left half and blue on the right. */
    private Uri makePng() throws Exception {
        return makePng(Color.RED);
    }

    /**
     * Columns with x below 150 take leftColor and the rest are blue. So makePng(Color.BLUE) gives
     * an all-blue image whose red channel is 0 everywhere.
     */
    private Uri makePng(int leftColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, x < 150 ? leftColor : Color.BLUE);
            }
        }
        // Every call writes the same file name, so a later call overwrites the earlier image.
        File file = new File(app.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels keep the exact colours set above.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor as the app does, through Companion.launch, and waits for the image. */
    private ImageEditActivity open(Uri uri) throws Exception {
        // Robolectric records the started intent instead of opening a screen; the next line takes
        // it back so the activity can be built from it.
        ImageEditActivity.Companion.launch(app, uri);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        ImageEditView view = activity.getImageEditView();
        // Polls at most 200 times, sleeping 10 ms and running posted main-looper work each round.
        // If no bitmap appears, the activity is still returned and the caller's assertions fail.
        for (int i = 0; i < 200 && view.getBitmap() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static HorizontalSelectLayout strip(Fragment fragment) {
        // Assumes the fragment's root view is itself the strip.
        return (HorizontalSelectLayout) fragment.requireView();
    }

    /** Taps the strip's item as its row does. */
    private static void tap(HorizontalSelectLayout strip, String iconOrTitle) {
        // Every item is cast to EditAction, and the first whose title or icon name matches is
        // used. onItemClick is called directly with the strip as the view, and the looper is idled
        // so the fragment changes it triggers are done on return.
        for (HorizontalSelectLayout.SelectableItem item : strip.items) {
            EditAction action = (EditAction) item;
            if (iconOrTitle.equals(action.getTitle()) || iconOrTitle.equals(action.getIconName())) {
                strip.onItemClick(strip, action);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item matched, so a misspelled name fails the test here.
        throw new AssertionError("no " + iconOrTitle);
    }

    /** Saves through the save dialog's OK and returns the exported file once the editor reports it on the save screen's channel. */
    private File save(ImageEditActivity activity) throws Exception {
        AlertDialog dialog = activity.getSaveDialog();
        dialog.show();
        // Idling after show lets the dialog finish showing before its positive button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The id stays null until a started screen carries the k_eid extra. After that it is kept,
        // even when later screens lack the extra.
        String eventId = null;
        for (int i = 0; i < 2000; i++) {
            // Each of up to 2000 rounds advances the main looper by 100 ms of clock time and then
            // sleeps 10 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.hasExtra("k_eid")) eventId = started.getStringExtra("k_eid");
            // The channel's latest value is read each round, and the loop ends once a message has
            // a thumbnail URI.
            EventMessage message = eventId == null ? null : EventBus.channel(eventId, EventMessage.class).getValue();
            // The editor exports to a temp file that the save screen then copies into the save folder.
            if (message != null && message.getThumbnailUri() != null) return new File(message.getThumbnailUri().getPath());
            Thread.sleep(10);
        }
        throw new AssertionError("nothing saved");
    }

    /**
     * The shown bitmap must keep the source's 300x200 size, with no scaling on load.
     */
    @Test
    public void loadsTheImageAtItsSize() throws Exception {
        ImageEditActivity activity = open(makePng());

        Bitmap shown = activity.getImageEditView().getBitmap();
        assertNotNull(shown);
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void cropToSquareThenSaveWritesTheCrop() throws Exception {
        ImageEditActivity activity = open(makePng());
        // The bottom frame holds the main tool fragment, whose first child fragment owns the tool
        // strip.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_crop_rotate");
        ui.photoedit.EditToolFragment tool = (ui.photoedit.EditToolFragment)
                activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        // Picks the 1:1 ratio from the crop tool's own strip. The tool fragment now sits in the
        // bottom frame in place of the main one.
        tap(strip(tool.getChildFragmentManager().getFragments().get(0)), "1:1");
        // The Boolean.TRUE item click is what applies the crop. Without it, the saved image would
        // keep its full size.
        tool.onItemClick(tool.requireView(), Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        // The largest 1:1 area in a 300x200 image is 200x200, so both sides are 200.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    /** The crop strip's 2:3 icon is the 3:2 icon turned, so the two look apart, and the toolbar's save action says Save. */
    @Test
    public void ratioIconsAreTurnedAndSaveShowsItsWord() throws Exception {
        ImageEditActivity activity = open(makePng());
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_crop_rotate");
        Fragment tool = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        HorizontalSelectLayout ratios = strip(tool.getChildFragmentManager().getFragments().get(0));

        // Bitmap.sameAs compares pixels, so false means the two rendered item views differ
        // somewhere.
        assertEquals(false, drawn(ratios, "2:3").sameAs(drawn(ratios, "3:2")));
        android.widget.TextView save = activity.findViewById(com.melmevan.screenrecorder.R.id.pe_action_save);
        assertEquals("Save", String.valueOf(save.getText()));
    }

    /**
     * Finds the item's adapter position by title, takes its laid-out view from the layout manager,
     * and draws it into a bitmap of the view's own size.
     */
    private static Bitmap drawn(HorizontalSelectLayout strip, String title) {
        for (int i = 0; i < strip.items.size(); i++) {
            if (title.equals(((EditAction) strip.items.get(i)).getTitle())) {
                android.view.View item = strip.getLayoutManager().findViewByPosition(i);
                Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
                item.draw(new android.graphics.Canvas(bitmap));
                return bitmap;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void undoTakesTheCropBack() throws Exception {
        ImageEditActivity activity = open(makePng());
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_crop_rotate");
        ui.photoedit.EditToolFragment tool = (ui.photoedit.EditToolFragment)
                activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(tool.getChildFragmentManager().getFragments().get(0)), "1:1");
        tool.onItemClick(tool.requireView(), Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();
        // Applying the crop must leave crop data on the view before undo is tried.
        assertNotNull(activity.getImageEditView().getCropData());

        // Undo is called on the view model directly, not through the toolbar button.
        activity.getEditViewModel().undo();

        assertNull(activity.getImageEditView().getCropData());
    }

    /**
     * Draws a stroke through the brush tool and checks that the exported pixels changed under the
     * stroke but not beside it.
     */
    @Test
    public void brushStrokeChangesTheSavedPixels() throws Exception {
        ImageEditActivity activity = open(makePng());
        ImageEditView view = activity.getImageEditView();
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_brush");
        app.crop.DrawView drawView = null;
        // If several DrawView children exist, the last one found is used.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof app.crop.DrawView) {
                drawView = (app.crop.DrawView) view.getChildAt(i);
            }
        }
        assertNotNull(drawView);
        // A red line over the blue half, from (200, 100) to (250, 100) of the image.
        float[] line = {200, 100, 225, 100, 250, 100};
        // mapPoints turns the image coordinates into view coordinates in place, so the stroke
        // lands on those image pixels whatever scale the view shows the image at.
        view.getImageMatrix().mapPoints(line);
        long now = android.os.SystemClock.uptimeMillis();
        // All four events share the same down time, and each later event is 10 ms after the one
        // before. The gesture is down, two moves and up.
        drawView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, line[0], line[1], 0));
        drawView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, line[2], line[3], 0));
        drawView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, line[4], line[5], 0));
        drawView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 30, android.view.MotionEvent.ACTION_UP, line[4], line[5], 0));
        photoedit.ToolFragment tool = (photoedit.ToolFragment)
                activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        // The item click with Boolean.TRUE applies the brush layer before saving.
        tool.onItemClick(tool.requireView(), Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        int onLine = saved.getPixel(225, 100);
        // (225, 150) lies 50 pixels below the stroke in the blue half, since 225 is at least 150.
        int offLine = saved.getPixel(225, 150);
        // The pixel under the stroke must read mostly red and not blue, showing the stroke reached
        // the exported file.
        assertEquals(true, Color.red(onLine) > 200 && Color.blue(onLine) < 80);
        assertEquals(true, Color.blue(offLine) > 200 && Color.red(offLine) < 80);
    }

    @Test
    public void purchaseRemovesTheBanner() throws Exception {
        ImageEditActivity activity = open(makePng());
        // The ad container starts with one child, the banner.
        assertEquals(1, activity.getBinding().adContainer.getChildCount());

        // Sends the purchase broadcast with true. The banner should be gone after the looper runs
        // the receiver.
        com.bravolia.module.purchase.receiver.PurChangeReceiver.sendUpdate(app, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.getBinding().adContainer.getChildCount());
    }

    @Test
    public void textIsDrawnIntoTheSavedImage() throws Exception {
        // An all-blue source has red 0 in every pixel, so any pixel counted below comes from the
        // drawn text.
        ImageEditActivity activity = open(makePng(Color.BLUE));
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_title");
        app.textedit.TextInputFragment input = (app.textedit.TextInputFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(app.textedit.TextInputFragment.class.getName());
        // Reuses another test class's assertion that the views under this root show their icons.
        screenrecorder.bubble.FloatingBubbleControllerTest.assertIconsShow(input.requireView());
        input.getBinding().inputText.setText("WWWW");
        input.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        photoedit.ToolFragment tool = (photoedit.ToolFragment)
                activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        // Applies the text layer before saving.
        tool.onItemClick(tool.requireView(), Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();

        // The text is red on a blue image.
        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        int changed = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                int c = saved.getPixel(x, y);
                // Every source pixel has red 0, so any pixel with red above 150 must come from the
                // text.
                if (Color.red(c) > 150) {
                    changed++;
                }
            }
        }
        // More than 20 such pixels means the text was drawn into the saved file, not just shown on
        // screen.
        assertEquals(true, changed > 20);
    }

    /** Dragging a text sticker's scale handle out past the image, onto the strip below, grows it no wider than the image view. */
    @Test
    public void stickerGrowsNoWiderThanTheView() throws Exception {
        ImageEditActivity activity = open(makePng());
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_title");
        app.textedit.TextInputFragment input = (app.textedit.TextInputFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(app.textedit.TextInputFragment.class.getName());
        input.getBinding().inputText.setText("WW");
        input.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageEditView view = activity.getImageEditView();
        app.text.TextStickerView stickers = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof app.text.TextStickerView) {
                stickers = (app.text.TextStickerView) view.getChildAt(i);
            }
        }
        app.text.StickerView sticker = stickers.getSelectItem();
        // The press point is the midpoint of the handle's first and third points.
        float[] handle = sticker.rotateHandle;
        float x = (handle[0] + handle[4]) / 2, y = (handle[1] + handle[5]) / 2;

        long now = android.os.SystemClock.uptimeMillis();
        stickers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag ends 20 pixels in from the right edge and 60 pixels below the bottom of the
        // sticker view, which is outside the view.
        x = stickers.getWidth() - 20;
        y = stickers.getHeight() + 60;
        stickers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        stickers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        float[] box = sticker.bounds;
        // The box's diagonal runs from (bounds[0], bounds[1]) to (bounds[2], bounds[3]). For
        // example, (10, 10) to (310, 110) gives about 316, which must stay under the view's width.
        assertEquals(true, (float) Math.hypot(box[2] - box[0], box[3] - box[1]) < stickers.getWidth());
    }

    @Test
    public void missingImageShowsTheFailedState() throws Exception {
        // Nothing is ever written to missing.png, so the load must fail.
        ImageEditActivity.Companion.launch(app, Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StateView stateView = activity.getBinding().stateView;
        // Polls the state view at most 200 times with 10 ms sleeps until it reports FAILED.
        for (int i = 0; i < 200 && stateView.getState() != StateView.State.FAILED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(StateView.State.FAILED, stateView.getState());
        // A failed load leaves the editor with no bitmap.
        assertNull(activity.getImageEditView().getBitmap());
    }

    @Test
    public void moreSharesTheImage() throws Exception {
        Uri uri = makePng();
        ImageEditActivity activity = open(uri);
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        // The more action starts the system chooser, which is captured as the next started
        // activity.
        tap(strip(main.getChildFragmentManager().getFragments().get(0)), "gmd_more_vert");

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be the very URI the editor was opened with.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The dialog offers the format saved last, and drops a saved size that is locked for a user who isn't pro. */
    @Test
    public void saveDialogOffersTheSettingsSavedLast() throws Exception {
        // The settings are written before the editor opens, so its save dialog starts from them.
        app.editor.tools.ImageSaveSettings settings = new app.core.ImageSaveSettings();
        settings.setImageSaveFormat("PNG");
        settings.setImageSaveSize(1440);
        ImageEditActivity activity = open(makePng());

        File saved = save(activity);
        assertEquals(true, saved.getName().endsWith(".png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // Width 300 shows the image was exported at its own size, not at the stored 1440.
        assertEquals(300, bitmap.getWidth());
        // The stored size reads 0 after the save.
        assertEquals(0, settings.getImageSaveSize());
    }

    /**
     * The main tool strip and the brush panel's tools, close, undo, redo and done buttons show their
     * icons, and the brush panel leaves the image in view above it, so the strokes are seen.
     */
    @Test
    public void brushPanelShowsItsIconsAndLeavesTheImageInView() throws Exception {
        ImageEditActivity activity = open(makePng());
        Fragment main = activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame);
        HorizontalSelectLayout strip = strip(main.getChildFragmentManager().getFragments().get(0));
        // Checks the main strip's icons before any tool is chosen.
        screenrecorder.bubble.FloatingBubbleControllerTest.assertIconsShow(strip);
        tap(strip, "gmd_brush");
        // After the brush tap, the bottom frame holds the brush panel, so its root is checked
        // next.
        screenrecorder.bubble.FloatingBubbleControllerTest.assertIconsShow(
                activity.getSupportFragmentManager().findFragmentById(com.melmevan.screenrecorder.R.id.bottomFrame).requireView());

        ImageEditView view = activity.getImageEditView();
        android.graphics.RectF image = new android.graphics.RectF(0, 0, 300, 200);
        // mapRect turns the image's 300x200 rectangle into view coordinates, giving the area where
        // the image is drawn.
        view.getImageMatrix().mapRect(image);
        // The image view's bottom must not pass the top of the bottom frame, so the panel does not
        // cover it.
        assertEquals(true, view.getHeight() > 0 && view.getBottom() <= activity.getBinding().bottomFrame.getTop());
        // RectF.intersect changes image to the overlap in place. A positive height then means some
        // of the image lies inside the view.
        assertEquals(true, image.intersect(0, 0, view.getWidth(), view.getHeight()) && image.height() > 0);
    }
}
