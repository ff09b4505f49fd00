/*
 * Builds a fake set of installed packages with ShadowPackageManager, runs the view model's app
 * scan, and checks which apps it offers for internal audio capture and which states it emits.
 * install fakes a package with a given target SDK, flags and private flags, optionally with a
 * launcher activity. awaitLoaded spins the main looper until the scan's posted result replaces
 * LOADING.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bravolia.module.kernel.widget.StateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSupportInternalAppsViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    /** The hidden privateFlags bit the platform sets for an app whose audio may be captured: by default from target 29. */
    private static final int CAPTURE = 0x8000000;

    /** Launchable apps that allow capture are listed by label; system, opted-out, old-target, excluded and non-launchable ones are not. */
    @Test
    public void listsLaunchableAppsThatAllowCapture() {
        // The app under test is removed so it cannot show up in the list.
        packages.removePackage(app.getPackageName());
        install("com.example.zeta", "zeta", 34, 0, CAPTURE, true);
        install("com.example.alpha", "Alpha", 29, 0, CAPTURE, true);
        // A system app that has been updated is expected to count like a user app.
        install("com.example.updated", "Beta", 30, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, CAPTURE, true);
        // At target 28 the capture bit still qualifies an app, while Old, also target 28 but
        // without the bit, does not.
        install("com.example.legacy", "Gamma", 28, 0, CAPTURE, true);
        install("com.example.optedout", "Muted", 34, 0, 0, true);
        install("com.example.old", "Old", 28, 0, 0, true);
        install("com.example.system", "System", 34, ApplicationInfo.FLAG_SYSTEM, CAPTURE, true);
        install("com.example.service", "Service", 34, 0, CAPTURE, false);
        // This app is launchable and allows capture, yet it is expected to be left out by its
        // package name.
        install("com.spotify.music", "Music", 34, 0, CAPTURE, true);

        List<StateView.State> states = new ArrayList<>();
        AudioSupportInternalAppsViewModel viewModel = new AudioSupportInternalAppsViewModel();
        viewModel.getStateLiveData().observeForever(states::add);
        viewModel.loadApps(app);
        awaitLoaded(viewModel);

        List<String> labels = new ArrayList<>();
        for (AudioApp a : viewModel.getAppsLiveData().getValue()) labels.add(a.getAppName().toString());
        // Labels come back in ascending order, so lowercase zeta sorts after the capitalized ones.
        assertEquals(List.of("Alpha", "Beta", "Gamma", "zeta"), labels);
        // Observed from the start, the state goes to LOADING and then to SUCCESS, once each.
        assertEquals(List.of(StateView.State.LOADING, StateView.State.SUCCESS), states);
    }

    @Test
    public void noQualifyingAppGivesTheEmptyState() {
        packages.removePackage(app.getPackageName());
        install("com.example.old", "Old", 28, 0, 0, true);

        AudioSupportInternalAppsViewModel viewModel = new AudioSupportInternalAppsViewModel();
        viewModel.loadApps(app);
        awaitLoaded(viewModel);

        assertEquals(0, viewModel.getAppsLiveData().getValue().size());
        assertEquals(StateView.State.EMPTY, viewModel.getStateLiveData().getValue());
    }

    /**
     * Installs pkg with label as its non-localized label. When launchable is set, it also adds
     * pkg.Main with a MAIN/LAUNCHER filter, which is what a launcher-activity query finds.
     */
    private void install(String pkg, String label, int targetSdk, int flags, int privateFlags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.applicationInfo.flags = flags;
        info.applicationInfo.privateFlags = privateFlags;
        packages.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    private static void awaitLoaded(AudioSupportInternalAppsViewModel viewModel) {
        // Gives up after 10 s of wall time instead of hanging; the caller's assertions then report
        // whatever state was reached.
        long end = System.currentTimeMillis() + 10_000;
        // The result is posted to the main thread from the scan
        while ((viewModel.getStateLiveData().getValue() == null || viewModel.getStateLiveData().getValue() == StateView.State.LOADING)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives the scan thread time to post its result while this thread keeps
            // idling the main looper.
            Thread.yield();
        }
    }
}
