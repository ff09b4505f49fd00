/*
 * Static helpers that read strings, text and string arrays from the application context obtained
 * through the service locator. They also resolve a theme colour attribute for a given context and
 * format byte counts with 1024-based units.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import service.AppInfo;
import ui.annotation.ServiceLocator;

/**
 * 方便获取字符串资源的工具类
 */
public class ResourceUtil {

    public static String formatFileSize(long fileSize) {
        // Zero and negative sizes return the bare string "0" with no unit, which also keeps log10
        // from getting non-positive input.
        if (fileSize <= 0) {
            return "0";
        }
        String wrongSize;
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the integer part of log10(size)/log10(1024). For 1536 bytes that is 1,
        // so 1536/1024 = 1.5 is formatted as "1.5 KB".
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        wrongSize = new DecimalFormat("#,##0.#").format(fileSize
                / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];

        return wrongSize;
    }

    /**
     * 获得一个要显示的字符串
     * 如果是要加常量值到字符串中，请使用getFormattedString方法
     *
     * @param resId 字符串资源id
     * @return string
     */
    public static String getString4(int resId) {
        return ServiceLocator.get(AppInfo.class).getApplicationContext().getResources().getString(resId);
    }

    public static String getString(int resId) {
        // Delegates to getString4, so both return the same text for the same resource id.
        return getString4(resId);
    }

    /**
     * 获得已经根据args格式化的可显示的字符串
     *
     * @param resId id of string
     * @param args  args
     * @return string
     */
    public static String getFormattedString(int resId, Object... args) {
        return ServiceLocator.get(AppInfo.class).getApplicationContext().getResources().getString(resId, args);

    }


    /**
     * 获取资源文件中的string数组
     */
    public static String[] getStringArray(int id) {
        return ServiceLocator.get(AppInfo.class).getApplicationContext().getResources().getStringArray(id);

    }

    public static CharSequence getCharSequence(int id) {
        return ServiceLocator.get(AppInfo.class).getApplicationContext().getResources().getText(id);
    }

    /** The colour a theme attribute of the context stands for. */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute points at a colour resource, which is then
        // loaded. Otherwise the colour value was held inline in data.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

}
