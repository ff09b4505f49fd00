/*
 * Looks up the running app's processes through ActivityManager and reports the current process's
 * name. getSameUidProcesses lists every running process that shares the app's uid, and marks as
 * default the one whose name equals the application's configured process name.
 * getCurrentProcessDetails picks this process from that list by pid, and builds a fallback entry
 * when the pid is absent. getProcessName tries the platform APIs by SDK level before reading the
 * name itself.
 */
package app.session;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import process.ProcessNameReader;

public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();

    public final ProcessDetails createProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
        return new ProcessDetails(processName, pid, importance, defaultProcess);
    }

    public final List<ProcessDetails> getSameUidProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        // A service that is not an ActivityManager leaves the process list null.
        Object systemService = context.getSystemService("activity");
        List runningAppProcesses = null;
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;

        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        Iterable list = runningAppProcesses;
        // A null process list is replaced by an empty one, so callers get an empty result instead
        // of an exception.
        if (runningAppProcesses == null) {
            list = CollectionsKt.emptyList();
        }
        Iterable iterable = (Iterable) CollectionsKt.filterNotNull(list);
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();

            // Keeps only processes running under this app's uid, which includes the app's other
            // processes.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                arrayList.add(next);
            }
        }
        Iterable sameUid = (Iterable) arrayList;
        ArrayList result = (ArrayList) new ArrayList(CollectionsKt.collectionSizeOrDefault(sameUid, 10));
        Iterator sameUidIterator = sameUid.iterator();

        while (sameUidIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) sameUidIterator.next();
            String name = runningAppProcessInfo.processName;
            Intrinsics.checkNotNullExpressionValue(name, "runningAppProcessInfo.processName");
            int pid = runningAppProcessInfo.pid;
            int importance = runningAppProcessInfo.importance;
            String otherName = runningAppProcessInfo.processName;

            // The default flag is true only when the name equals the app's configured processName.
            // With main name app.x, for example, a process named app.x:remote is not default.
            result.add(new ProcessDetails(name, pid, importance, Intrinsics.areEqual(otherName, processName)));
        }
        return (List<ProcessDetails>) result;
    }

    public final ProcessDetails getCurrentProcessDetails(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int pid = Process.myPid();

        // Scans the same-uid list for the first entry whose pid equals this process's pid.
        Iterator iterator = getSameUidProcesses(context).iterator();
        Object next = null;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            Object candidate = iterator.next();
            if (((ProcessDetails) candidate).getPid() == pid) {
                next = candidate;
                break;
            }
        }
        ProcessDetails processDetails = (ProcessDetails) next;

        if (processDetails == null) {
            // When the list lacks this pid, for example because it came back empty, a fallback
            // entry uses the name from getProcessName, importance 0 and default false.
            processDetails = createProcessDetails(getProcessName(), pid, 0, false);
        }
        return processDetails;
    }

    public final String getProcessName() {
        // SDK 33 and up gives the name directly; SDK 28 to 32 use Application.getProcessName,
        // which may return null and then falls through to the next step.
        if (Build.VERSION.SDK_INT >= 33) {
            String name = Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(name, "myProcessName()");
            return name;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        // Older platforms, or no name from the framework: read it directly
        String readProcessName = ProcessNameReader.readProcessName();
        if (readProcessName != null) {
            return readProcessName;
        }
        // Empty string when every source fails.
        return "";
    }
}
