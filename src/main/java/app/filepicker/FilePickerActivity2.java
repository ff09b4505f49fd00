/*
 * An abstract activity that shows one folder-browsing page per start path taken from the launching
 * intent, and returns the picked folder or files as the activity result. Subclasses supply each
 * page through createFragment, which the inner pager adapter calls with the options read in
 * onCreate. When a picked folder cannot be written but lies on a removable volume below its root,
 * the activity asks for document-tree or storage-volume access and routes the answers back through
 * onActivityResult by request code 3 or 4. It then stores the granted tree URI in AppConfig before
 * returning. selectedFolder carries the picked folder across that round trip, and the result stays
 * RESULT_CANCELED until a finishing path sets RESULT_OK.
 */
package app.filepicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.ActionBar;
import app.delegate.BaseActivity;
import config.AppConfig;
import app.dialog.AlertDialogBuilder;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import kotlin.Unit;
import ui.annotation.ServiceLocator;
import app.util.FeatureFlags;
import app.util.Logger;
import app.util.ResourceUtil;
import app.util.StorageUtil;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 文件选择Activity
 */
public abstract class FilePickerActivity2<T> extends BaseActivity implements FilePickerFragment.FragmentListener {

    /**
     * Start paths read from the intent, or null when the extra is absent, in which case the pager
     * has no pages. Page and tab positions index straight into this list.
     */
    public List<String> startPaths = null;

    /**
     * Picker mode passed unchanged to every page; it stays 0 when the intent has no such extra.
     */
    public int mode = 0;

    /**
     * The defaults of these option fields apply whenever the intent is null or lacks the matching
     * extra.
     */
    public boolean allowCreateDir = false;

    public boolean allowMultiple = false;

    public boolean allowExistingFile = true;

    public boolean singleClick = false;

    /**
     * Runs the folder writability checks. It is only assigned at the end of onCreate, so no check
     * may start before then.
     */
    public FilePickerViewModel viewModel;

    public ViewPager viewPager;

    /**
     * Made visible while a writability check runs; each callback of the check hides it again.
     */
    public View loadingView;

    public TextView titleView;

    /**
     * Built on the first showSdCardWarning call and reused afterwards, so its message keeps the
     * path given that first time.
     */
    public AlertDialog dialog;

    /**
     * Set by onFolderPicked before any access request. onActivityResult ignores a granted result
     * while this is null.
     */
    public Uri selectedFolder;

    /**
     * Subclass hook that builds the page for one start path; the adapter calls it with the values
     * parsed from the intent.
     */
    public abstract FilePickerFragment<T> createFragment(String startPath, int mode, boolean allowMultiple, boolean allowCreateDir, boolean allowExistingFile, boolean singleClick);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.filePickerActivity);
        setupToolbar((Toolbar) findViewById(ViewIds.toolbar));

        Intent intent = getIntent();

        // Without an intent, every option keeps its field default.
        if (intent != null) {
            startPaths = intent
                    .getStringArrayListExtra("nononsense.intent.START_PATH");
            mode = intent.getIntExtra("nononsense.intent.MODE", mode);
            allowCreateDir = intent.getBooleanExtra(
                    "nononsense.intent.ALLOW_CREATE_DIR", allowCreateDir);
            allowMultiple = intent.getBooleanExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
            allowExistingFile = intent.getBooleanExtra(
                    "android.intent.extra.ALLOW_EXISTING_FILE", allowExistingFile);
            singleClick = intent.getBooleanExtra("nononsense.intent.SINGLE_CLICK",
                    singleClick);
        }

        loadingView = findViewById(ViewIds.progress);
        titleView = findViewById(ViewIds.title);

        PathPagerAdapter adapter = new PathPagerAdapter(
                getSupportFragmentManager());
        viewPager = findViewById(ViewIds.pager);
        viewPager.setAdapter(adapter);

        // Tabs appear only with two or more start paths. Tab i matches startPaths index i because
        // the adapter creates exactly one page per path.
        if (startPaths != null && startPaths.size() > 1) {
            TabLayout tabLayout = findViewById(ViewIds.tabs);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    IconicsDrawable drawable;
                    boolean isSdCard = StorageUtil.isOnSdCard(this,
                            new File(startPaths.get(i)));
                    if (isSdCard) {
                        drawable = new IconicsDrawable(this,
                                GoogleMaterial.Icon.gmd_sd_card);
                    } else {
                        drawable = new IconicsDrawable(this,
                                GoogleMaterial.Icon.gmd_smartphone);
                    }
                    // The icon is tinted white and sized to 18dp.
                    tab.setIcon(drawable.color(IconicsColor.colorInt(Color.WHITE)).size(IconicsSize.dp(18)));
                }
            }
        }

        viewModel = new ViewModelProvider(this)
                .get(FilePickerViewModel.class);
        // Cancelled is the default result, so leaving by back or up reports a cancel unless a
        // later path sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Returns a single URI as the intent data, with RESULT_OK, and closes the picker.
     */
    public final void returnResult(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The built-in title is hidden because setTitle writes to titleView instead.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes with the result currently set, which is RESULT_CANCELED unless a success
            // path already replaced it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the system document-tree picker under request code 3. In onActivityResult that code
     * leads to handleSafResult with a writability check.
     */
    public final void startSafRequest() {
        startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"),
                3);
    }

    /**
     * Below API 24 access is requested through the document tree picker,
     * otherwise through the storage volume access request.
     */
    public final void checkSdCardAccess(String path) {
        if (FeatureFlags.isBelow(Build.VERSION_CODES.N)) {
            Logger.log("filepicker_fragment", "check sdcard folder via saf request");
            showSdCardWarning(path);
            return;
        } else {
            Logger.log("filepicker_fragment", "check sdcard via storage request");
        }
        // getStorageVolume returns null when the path is on no known volume; the warning dialog
        // then offers the tree picker instead. createAccessIntent(null) asks for the whole volume,
        // under request code 4.
        StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
        StorageVolume sv = sm.getStorageVolume(new File(path));
        if (sv == null) {
            showSdCardWarning(path);
        } else {
            startActivityForResult(sv.createAccessIntent(null), 4);
        }
    }

    /**
     * The positive button starts the tree picker, and the negative button only shows the
     * invalid-folder toast. The path is HTML-encoded so characters such as < or & display
     * literally inside the bold markup.
     */
    public final void showSdCardWarning(String path) {
        if (dialog == null) {
            View layout = getLayoutInflater().inflate(
                    LayoutIds.sdCardDialog, null);
            TextView messageView = (TextView) layout
                    .findViewById(ViewIds.message);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(ResourceUtil.getString(StringIds.sdCardHint)).append(" (")
                    .append(Html.fromHtml(String.format("<font color=\"black\"><b>%s</b</font>", TextUtils.htmlEncode(path))))
                    .append(") ");
            messageView.setText(sb);
            dialog = new AlertDialogBuilder(this)
                    .setTitle(StringIds.sdCardTitle)
                    .setView(layout)
                    .setPositiveButton(StringIds.grantAccess,
                            (dialog, which) -> onSafRetry(dialog, which))
                    .setNegativeButton(StringIds.cancel,
                            (dialog, which) -> showFolderError(dialog, which)).create();
        }
        dialog.show();
    }

    public final void onSafRetry(DialogInterface dialog, int which) {
        startSafRequest();
    }

    public static void showFolderError(DialogInterface dialog, int which) {
        ToastUtils.show(StringIds.invalidFolder);
    }

    /**
     * Failure callback of the post-grant writability check: retry reopens the SD card warning for
     * the folder's path. It returns null in place of Unit to satisfy the Kotlin callback type.
     */
    public final Unit showPermissionDialog(final Uri path) {
        loadingView.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialogBuilder(this)
                .setTitle(StringIds.permissionTitle)
                .setMessage(StringIds.permissionMessage)
                .setPositiveButton(StringIds.retry,
                        (dialog, which) -> FilePickerActivity2.this.onRetryWithPath(path, dialog, which))
                .setNegativeButton(StringIds.cancel, null);

        builder.show();
        Logger.log("filepicker_fragment", "checkFolderWritable failed");
        return null;
    }

    public final void onRetryWithPath(Uri path, DialogInterface dialog, int which) {
        showSdCardWarning(path.getPath());
    }

    /**
     * Success callback of the post-grant check. The tree URI is stored in AppConfig, and on KitKat
     * and later its read and write grant is made persistable so it outlives this process. The
     * picked folder path, not the tree URI, is returned.
     */
    public final Unit onSafPermissionGranted(Uri safUri, Uri path) {
        loadingView.setVisibility(View.GONE);
        ServiceLocator.get(AppConfig.class).setSafUri(safUri);
        if (FeatureFlags.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            getContentResolver().takePersistableUriPermission(safUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        returnResult(path);
        Logger.log("filepicker_fragment", "checkFolderWritable success");
        return null;
    }

    /**
     * The folder proved writable without a new grant, so it is returned directly.
     */
    public final Unit onSdCardCheckSuccess(Uri uri) {
        Logger.log("filepicker_fragment", "check sdcard folder success");
        loadingView.setVisibility(View.GONE);
        returnResult(uri);
        return null;
    }

    /**
     * Resolves the volume root that holds the folder and asks for access to that whole volume.
     */
    public final Unit fallbackToStorageRequest(File folder, Uri uri) {
        loadingView.setVisibility(View.GONE);
        checkSdCardAccess(StorageUtil.getVolumePath(this, folder));
        return null;
    }

    /**
     * From Lollipop on, the folder is first checked with no tree URI: success returns it, failure
     * falls back to a volume request. Below Lollipop it is returned as a file URI unchecked;
     * onFolderPicked only gets here on API 19 or later, so that branch covers API 19 and 20.
     */
    public final void requestSdCardAccess(Uri uri, final File folder) {
        if (FeatureFlags.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            loadingView.setVisibility(View.VISIBLE);
            viewModel.checkFolderWritable(this, uri, null,
                    this::onSdCardCheckSuccess,
                    (u) -> fallbackToStorageRequest(folder, u));
        } else {
            returnResult(Uri.fromFile(folder));
        }
    }

    @Override
    public void setTitle(String title) {
        // titleView is null until onCreate binds it; earlier calls are dropped.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // The visible page handles back first. The activity's default back runs only when there is
        // no page or the page declines.
        FilePickerFragment<T> fragment = getCurrentFragment();
        if (fragment == null || !fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Finds the visible page by the tag the pager adapter registers it under. It returns null when
     * that page is not created yet or is not a FilePickerFragment.
     */
    public final FilePickerFragment<T> getCurrentFragment() {
        Fragment fragment = null;
        if (viewPager != null) {
            fragment = getSupportFragmentManager().findFragmentByTag(
                    getFragmentTag(viewPager.getCurrentItem()));
        }
        if (fragment instanceof FilePickerFragment) {
            return (FilePickerFragment<T>) fragment;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 3 is the tree picker and code 4 the volume request. A RESULT_OK with null data does
        // nothing, and the picker stays open.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && selectedFolder != null) {
                Uri rootUri = intent.getData();
                if (rootUri != null) {
                    Logger.log("filepicker_fragment", "saf request success");
                    handleSafResult(selectedFolder, rootUri, true);
                }
            } else {
                Logger.log("filepicker_fragment", "saf request failed");
                ToastUtils.show(StringIds.accessRequestFailed);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && selectedFolder != null) {
                Uri rootUri = intent.getData();
                if (rootUri != null) {
                    Logger.log("filepicker_fragment", "storage request success");
                    handleSafResult(selectedFolder, rootUri, false);
                }
            } else {
                // A failed volume request with a known folder falls back to the warning dialog for
                // that folder's volume root, from which the tree picker can be tried.
                if (selectedFolder == null || TextUtils.isEmpty(selectedFolder.getPath())) {
                    ToastUtils.show(StringIds.accessRequestFailed);
                } else {
                    Logger.log("filepicker_fragment", "storage request failed, to saf request");
                    showSdCardWarning(StorageUtil.getVolumePath(this,
                            UriUtils.toFile(selectedFolder)));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Tree-picker grants (checkFolderWritable true) are verified by writing into the folder with
     * the tree URI. Volume grants are stored and returned without a check.
     */
    public final void handleSafResult(Uri path, Uri safUri, boolean checkFolderWritable) {
        Logger.log("filepicker_fragment", "handleSafResult: %s, %s, %s", path,
                safUri, checkFolderWritable);
        if (checkFolderWritable) {
            loadingView.setVisibility(View.VISIBLE);
            viewModel.checkFolderWritable(this, path, safUri,
                    (u) -> this.onSafPermissionGranted(safUri, u),
                    (u) -> this.showPermissionDialog(u));
        } else {
            ServiceLocator.get(AppConfig.class).setSafUri(safUri);
            // API level 19 is KitKat, the first level with persistable URI grants.
            if (FeatureFlags.isAtLeast(19)) {
                getContentResolver().takePersistableUriPermission(safUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            returnResult(path);
        }
    }

    @Override
    public void onCancel() {
        // Reached when the page reports a cancel; it reasserts the cancelled result before
        // closing.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onFolderPicked(Uri path) {
        if (path == null) {
            Logger.log("filepicker_fragment", "picked a null folder");
            ToastUtils.show(StringIds.invalidFolder);
            return;
        }
        // Stored before any access request so onActivityResult can finish with this folder.
        selectedFolder = path;
        File file = UriUtils.toFile(path);
        if (file.canWrite()) {
            boolean isSdCard = StorageUtil.isOnSdCard(this, file);
            boolean isSdCardRoot = false;
            if (isSdCard) {
                isSdCardRoot = StorageUtil.isVolumeRoot(this, file);
            }
            if (isSdCard && isSdCardRoot) {
                Logger.log("filepicker_fragment",
                        "picked a sd card root folder, invalid: %s", path);
                ToastUtils.show(StringIds.invalidFolder);
            } else {
                Logger.log("filepicker_fragment", "picked a valid folder: %s",
                        path);
                returnResult(path);
            }
        } else if (file.exists() && file.isDirectory()) {
            if (FeatureFlags.isAtLeast(19)
                    && StorageUtil.isOnSdCard(this, file)
                    && !StorageUtil.isVolumeRoot(this, file)) {
                Logger.log("filepicker_fragment",
                        "picked a sdcard folder, to check: %s", path);
                requestSdCardAccess(path, file);
            } else {
                Logger.log("filepicker_fragment",
                        "picked a invalid folder(unknown)", path);
                ToastUtils.show(StringIds.invalidFolder);
            }
        } else {
            Logger.log("filepicker_fragment",
                    "picked a invalid folder(non exits or non dir): %s", path);
            ToastUtils.show(StringIds.invalidFolder);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onFilesSelected(List<Uri> paths) {
        // The URIs go out twice: as a string list extra and, from Jelly Bean on, as ClipData
        // items. With an empty list the clip stays null and null is set.
        Intent i = new Intent();
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        ArrayList<String> list = new ArrayList<String>();
        for (Uri path : paths) {
            list.add(path.toString());
        }
        i.putStringArrayListExtra("nononsense.intent.PATHS", list);
        if (FeatureFlags.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            ClipData clip = null;
            for (Uri path : paths) {
                if (clip == null) {
                    // The first URI creates the clip with an empty MIME type array, and each later
                    // URI is appended as a new item.
                    clip = new ClipData("Paths", new String[0], new ClipData.Item(path));
                } else {
                    clip.addItem(new ClipData.Item(path));
                }
            }
            i.setClipData(clip);
        }

        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Tag under which the pager adapter registers the fragment at the given position.
     */
    public static String getFragmentTag(long currentItem) {
        // The value has the form "android:switcher:" plus the pager view id and the position.
        // Changing the pager's id or the adapter's item ids would make getCurrentFragment return
        // null.
        return "android:switcher:" + ViewIds.pager + ":" + currentItem;
    }

    /**
     * Static read of allowExistingFile; the adapter uses it to pass that option to each page.
     */
    public static boolean isAllowExistingFile(FilePickerActivity2<?> a) {
        return a.allowExistingFile;
    }

    /**
     * One page per start path, each built by the subclass's createFragment.
     */
    public class PathPagerAdapter extends FragmentPagerAdapter {

        public PathPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The two internal-storage paths and the one SD card path get localized labels; any
            // other path is shown as the raw path.
            String path = startPaths.get(position);
            if ("/storage/emulated/legacy".equals(path) || "/storage/emulated/0".equals(path)) {
                return ResourceUtil.getString(StringIds.internalStorage);
            } else if ("/storage/sdcard1".equals(path)) {
                return ResourceUtil.getString(StringIds.sdCard);
            } else {
                return path;
            }
        }

        @Override
        public FilePickerFragment<T> getItem(int position) {
            // The fragment manager calls this only when no fragment with this position's tag
            // exists yet; a page restored by the fragment manager is reused without it.
            return FilePickerActivity2.this.createFragment(
                    FilePickerActivity2.this.startPaths.get(position),
                    FilePickerActivity2.this.mode,
                    FilePickerActivity2.this.allowMultiple,
                    FilePickerActivity2.this.allowCreateDir,
                    FilePickerActivity2.isAllowExistingFile(FilePickerActivity2.this),
                    FilePickerActivity2.this.singleClick);
        }

        @Override
        public int getCount() {
            // A null start path list gives an empty pager rather than a failure.
            return startPaths == null ? 0 : startPaths.size();
        }
    }
}
