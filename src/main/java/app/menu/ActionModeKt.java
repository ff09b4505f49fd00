/*
 * Fans one attached contextual-bar event out to a list of callbacks. notifyCreate invokes every
 * callback. The click and prepare helpers require every callback to return true, and they stop at
 * the first one that returns false. The two helpers differ on an empty list: a click reports
 * false, while prepare reports true.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialcab.attached.AttachedCab;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ActionModeKt {

    /**
     * Callbacks run in list order. An exception from one stops the ones after it.
     */
    public static final void notifyCreate(List<? extends Function2<? super AttachedCab, ? super Menu, Unit>> callbacks, AttachedCab cab, Menu menu) {
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");
        Intrinsics.checkParameterIsNotNull(cab, "cab");
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        for (Function2<? super AttachedCab, ? super Menu, Unit> it : callbacks) {
            it.invoke(cab, menu);
        }
    }

    public static final boolean allMenuItemsClicked(List<? extends Function1<? super MenuItem, Boolean>> callbacks, MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");
        Intrinsics.checkParameterIsNotNull(menuItem, "menuItem");
        // With no callbacks, the click counts as unhandled.
        if (callbacks.isEmpty()) {
            return false;
        } else {
            Iterator iterator = callbacks.iterator();

            boolean result;
            // A true result continues to the next callback, and the first false ends the loop with
            // false. For example, results [true, false, true] return false and never invoke the
            // third callback. Running out of callbacks gives true.
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Function1 it = (Function1) element;
                    if (((Boolean) it.invoke(menuItem)).booleanValue()) {
                        continue;
                    }

                    result = false;
                    break;
                }

                result = true;
                break;
            }

            return result;
        }
    }


    public static final boolean allCabsPrepared(List<? extends Function1<? super AttachedCab, Boolean>> callbacks, AttachedCab cab) {
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");
        Intrinsics.checkParameterIsNotNull(cab, "cab");
        // With no callbacks, preparation is treated as successful.
        if (callbacks.isEmpty()) {
            return true;
        } else {
            Iterator iterator = callbacks.iterator();

            boolean result;
            // Same short-circuit as the click loop: the first false stops the loop and the later
            // callbacks are never invoked.
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Function1 it = (Function1) element;
                    if (((Boolean) it.invoke(cab)).booleanValue()) {
                        continue;
                    }

                    result = false;
                    break;
                }

                result = true;
                break;
            }

            return result;
        }
    }

}
