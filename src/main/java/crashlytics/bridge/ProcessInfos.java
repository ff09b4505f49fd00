/*
 * Builds Crashlytics process-detail records for this app's own processes. getRunningProcesses asks
 * the ActivityManager for the running processes, keeps those whose uid matches the application's,
 * and marks as default the one named like the application's processName. getCurrentProcessInfo
 * searches that list for the current pid. If the pid is absent, it builds a fallback record from
 * getCurrentProcessName with importance 0 and the default flag false. createProcessInfo is the
 * single builder path for hand-made records, and its $default form fills omitted arguments.
 */
package crashlytics.bridge;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessInfos {
  /**
   * Holds no state, so one shared instance is enough.
   */
  public static final ProcessInfos INSTANCE = new ProcessInfos();

  // Bits of mask select which arguments fall back to their defaults.
  public static CrashlyticsReport.Session.Event.Application.ProcessDetails createProcessInfo$default(ProcessInfos processInfos, String processName, int pid, int importance, boolean isDefaultProcess, int mask, Object marker) {
    // Bit 2 zeroes pid, bit 4 zeroes importance and bit 8 forces isDefaultProcess to false.
    // processName has no default bit. For example, mask 12 (4 | 8) keeps the given pid but
    // replaces importance with 0 and the flag with false.
    return processInfos.createProcessInfo(processName, (mask & 2) != 0 ? 0 : pid, (mask & 4) != 0 ? 0 : importance, (mask & 8) != 0 ? false : isDefaultProcess);
  }

  public final CrashlyticsReport.Session.Event.Application.ProcessDetails createNonDefaultProcessInfo(String processName, int pid, int importance) {
    Intrinsics.checkNotNullParameter(processName, "processName");
    // Mask 8 only sets isDefaultProcess to false, which is already the value passed, so pid and
    // importance go through as given.
    return createProcessInfo$default(this, processName, pid, importance, false, 8, null);
  }

  public final CrashlyticsReport.Session.Event.Application.ProcessDetails createProcessInfo(String processName, int pid, int importance, boolean isDefaultProcess) {
    Intrinsics.checkNotNullParameter(processName, "processName");
    CrashlyticsReport.Session.Event.Application.ProcessDetails processInfo = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder().setProcessName(processName).setPid(pid).setImportance(importance).setDefaultProcess(isDefaultProcess).build();
    Intrinsics.checkNotNullExpressionValue(processInfo, "builder()\n      .setProc\u2026ltProcess)\n      .build()");
    return processInfo;
  }

  public final CrashlyticsReport.Session.Event.Application.ProcessDetails getCurrentProcessInfo(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    int myPid = android.os.Process.myPid();
    List runningProcessInfoList = this.getRunningProcesses(context);
    // Linear search for the first entry whose pid equals myPid. If the loop runs out without a
    // match, element is left null.
    Iterator iterator = ((Iterable) runningProcessInfoList).iterator();
    Object element;
    do {
      if (!iterator.hasNext()) {
        element = null;
        break;
      }
      element = iterator.next();
    } while (((CrashlyticsReport.Session.Event.Application.ProcessDetails) element).getPid() != myPid);

    CrashlyticsReport.Session.Event.Application.ProcessDetails result;
    CrashlyticsReport.Session.Event.Application.ProcessDetails processInfo = (CrashlyticsReport.Session.Event.Application.ProcessDetails) element;
    if (processInfo == null) {
      // Mask 12 keeps myPid but sets importance to 0 and the default flag to false. A process
      // missing from the ActivityManager list therefore still yields a record, possibly with an
      // empty name.
      result = createProcessInfo$default(this, getCurrentProcessName(), myPid, 0, false, 12, null);
    } else {
      result = processInfo;
    }

    return result;
  }

  public final List<CrashlyticsReport.Session.Event.Application.ProcessDetails> getRunningProcesses(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    int uid = context.getApplicationInfo().uid;
    String defaultProcess = context.getApplicationInfo().processName;
    // The service is looked up by the literal name "activity". The instanceof check turns a
    // missing or unexpected service into a null manager, which ends in an empty result rather than
    // an exception.
    Object systemService = context.getSystemService("activity");
    ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
    List<ActivityManager.RunningAppProcessInfo> runningProcessList = null;
    if (activityManager != null) {
      runningProcessList = activityManager.getRunningAppProcesses();
    }

    // A null process list is treated as empty, and null entries are dropped before the uid filter
    // reads from them.
    Iterable processes = (Iterable) CollectionsKt.filterNotNull((Iterable) (runningProcessList == null ? CollectionsKt.emptyList() : runningProcessList));
    ArrayList<ActivityManager.RunningAppProcessInfo> ownProcesses = new ArrayList<>();
    for (Object item : processes) {
      // Only processes running under this application's uid are kept. Other apps' processes are
      // never reported.
      if (((ActivityManager.RunningAppProcessInfo) item).uid == uid) {
        ownProcesses.add((ActivityManager.RunningAppProcessInfo) item);
      }
    }

    // For a collection, collectionSizeOrDefault returns its size, so the list is presized to
    // exactly the number of matching processes.
    ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ownProcesses, 10));
    for (ActivityManager.RunningAppProcessInfo info : ownProcesses) {
      result.add(
          CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
              .setProcessName(info.processName)
              .setPid(info.pid)
              .setImportance(info.importance)
              .setDefaultProcess(Intrinsics.areEqual(info.processName, defaultProcess))
              .build()
      );
    }

    return result;
  }

  public final String getCurrentProcessName() {
    // On API 33 and above, the name comes from Process.myProcessName. From API 28 to 32 it comes
    // from Application.getProcessName. Below 28 no name is looked up.
    if (Build.VERSION.SDK_INT >= 33) {
      return android.os.Process.myProcessName();
    }
    String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    // Falls back to the empty string, never null, so the builder in getCurrentProcessInfo always
    // receives a non-null name.
    return processName != null ? processName : "";
  }
}
