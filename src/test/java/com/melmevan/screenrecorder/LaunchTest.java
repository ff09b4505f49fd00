/*
 * Finds the activity the package manager names for launching and grants every permission the
 * manifest requests. It then takes each screen through create to resume and follows the activity
 * that screen starts next, until one starts none. Only the last screen is made visible and handed
 * to print, which lists its visible texts and, once the decor view has a size, saves a PNG of it.
 * The test passes only if the chain is exactly the splash followed by the main screen.
 */
package com.melmevan.screenrecorder;

import static org.junit.Assert.assertNotNull;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import android.content.pm.PackageManager;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the manifest's LAUNCHER activity as Android would and prints the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void startsFromLauncher() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        // getLaunchIntentForPackage returns null when no activity carries the MAIN/LAUNCHER
        // filter, which the assertion below turns into a readable failure.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a LAUNCHER activity", launch);
        String name = launch.getComponent().getClassName();
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // manifest entry fails here rather than inside buildActivity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The user allows what the app asks for, so the start isn't held at the system prompts.
        String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        // Holds class names in the order the screens started, beginning with the launcher one; the
        // final assertion compares the whole list.
        List<String> screens = new ArrayList<>();
        // The splash holds its first frame until it is gone (setKeepOnScreenCondition), which Robolectric would
        // redraw forever: each screen is made visible only once it is the last one.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).create().start().postCreate(null).resume();
        Activity shown = controller.get();
        screens.add(name);
        // The splash waits up to 5 s for its ad before it opens the main screen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns. An intent without a component
        // names no class to build, so it ends the chain like no intent at all.
        while (next != null && next.getComponent() != null) {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(type.getName());
            controller = Robolectric.buildActivity(type, next).create().start().postCreate(null).resume();
            shown = controller.get();
            // The plain idle runs only tasks already due, so a later screen that starts another
            // only after a delay would end the chain here.
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(shown).getNextStartedActivity();
        }
        controller.visible();
        ShadowLooper.idleMainLooper();
        print(shown);
        assertEquals(Arrays.asList("com.melmevan.screenrecorder.ui.SplashActivity",
                "com.melmevan.screenrecorder.ui.main.MainActivity"), screens);
    }

    static void print(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Until the window is laid out the decor view measures 0 by 0, and createBitmap rejects
        // zero sizes, so the image is skipped and only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory; the write fails if no
            // target directory exists there.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
        }
    }

    /**
     * Walks the tree depth first, parents before children. A view that is not VISIBLE cuts off its
     * whole subtree, since its children are not shown either, and text views with empty text print
     * nothing.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
