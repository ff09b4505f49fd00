/*
 * Monitor contract, annotated with ForegroundMonitor as its ClassRef: initialized with the
 * Application, it reports activity count, top foreground activity and background state.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import ui.annotation.ClassRef;
import ui.annotation.FeatureComponent;

@ClassRef(ForegroundMonitor.class)
public interface AppMonitor extends FeatureComponent {

    void initMonitor(Application application);

    int getActivityCount();

    Activity getForegroundTopActivity();

    boolean isBackground();
}
