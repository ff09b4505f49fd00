package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;

import service.AppInfo;
import ui.annotation.ServiceLocator;

/**
 * Storage volumes: the primary (internal) one and removable SD cards, found through the app's
 * external files dirs (<volume>/Android/data/<package>/files).
 */
public final class StorageUtil {

    /** The root paths of the mounted volumes, primary first. */
    public static ArrayList<String> getStorageVolumes(Context context) {
        ArrayList<String> volumes = new ArrayList<>();
        volumes.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            if (index > 0 && !volumes.contains(path.substring(0, index))) {
                volumes.add(path.substring(0, index));
            }
        }
        return volumes;
    }

    /** The root of the volume holding file, or null when it lies on none. */
    public static String getVolumePath(Context context, File file) {
        String path = file.getAbsolutePath();
        String found = null;
        for (String volume : getStorageVolumes(context)) {
            if ((path.equals(volume) || path.startsWith(volume + "/")) && (found == null || volume.length() > found.length())) {
                found = volume;
            }
        }
        return found;
    }

    /** Whether file lies on a volume other than the primary one (a removable SD card). */
    public static boolean isOnExtSd(Context context, File file) {
        String volume = getVolumePath(context, file);
        return volume != null && !volume.equals(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static boolean isOnSdCard(Context context, File file) {
        return isOnExtSd(context, file);
    }

    /** Whether file is the root of its volume. */
    public static boolean isExtRootDir(Context context, File file) {
        return file.getAbsolutePath().equals(getVolumePath(context, file));
    }

    public static boolean isVolumeRoot(Context context, File file) {
        return isExtRootDir(context, file);
    }

    /** Files on a removable SD card are written through the storage access framework. */
    public static boolean needsSaf(Context context, File file) {
        return isOnExtSd(context, file);
    }

    /** Whether the file, or for a directory a new file in it, can be written directly. */
    public static boolean canWriteFile(Context context, File file) {
        return FileUtil.canWriteFile(file.isDirectory() ? new File(file, ".write_probe") : file);
    }

    /** Free space of the primary volume, formatted for display. */
    public static String getFreeCapacity() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return Formatter.formatFileSize(ServiceLocator.get(AppInfo.class).getApplicationContext(), stat.getAvailableBytes());
    }

    /** Whether error, or one of its causes, reports a full disk (ENOSPC). */
    public static boolean isStorageFullError(Throwable error) {
        for (Throwable e = error; e != null; e = e.getCause()) {
            String message = e.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left"))) {
                return true;
            }
            if (e.getCause() == e) {
                break;
            }
        }
        return false;
    }

    public static boolean isNoSpaceError(Throwable error) {
        return isStorageFullError(error);
    }
}
