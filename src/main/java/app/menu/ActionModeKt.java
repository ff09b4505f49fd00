package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import app.cab.Cab;

import gl.t_2;

import java.util.Iterator;
import java.util.List;

import sl.l_2;
import sl.p_2;

import tl.m_2;

public final class ActionModeKt {

    /**
     * Every callback runs, in list order, with the same cab and menu.
     */
    public static final void notifyCreate(List<? extends p_2<? super Cab, ? super Menu, t_2>> $this$notifyCreate, Cab cab, Menu menu) {
        m_2.h($this$notifyCreate, "receiver$0");
        m_2.h(cab, "cab");
        m_2.h(menu, "menu");
        for (p_2<? super Cab, ? super Menu, t_2> it : $this$notifyCreate) {
            it.p(cab, menu);
        }
    }

    /**
     * An empty list gives false, unlike allCabsPrepared.
     */
    public static final boolean allMenuItemsClicked(List<? extends l_2<? super MenuItem, Boolean>> $this$allMenuItemsClicked, MenuItem menuItem) {
        m_2.h($this$allMenuItemsClicked, "receiver$0");
        m_2.h(menuItem, "menuItem");
        if ($this$allMenuItemsClicked.isEmpty()) {
            return false;
        } else {
            Iterator iterator = $this$allMenuItemsClicked.iterator();

            boolean result;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    l_2 it = (l_2) element;
                    // Stops at the first false result, so later callbacks are not run.
                    if (((Boolean) it.b(menuItem)).booleanValue()) {
                        continue;
                    }

                    result = false;
                    break;
                }

                // Reached only when every callback returned true.
                result = true;
                break;
            }

            return result;
        }
    }


    /**
     * An empty list gives true, so with no listeners the cab counts as prepared.
     */
    public static final boolean allCabsPrepared(List<? extends l_2<? super Cab, Boolean>> $this$allCabsPrepared, Cab cab) {
        m_2.h($this$allCabsPrepared, "receiver$0");
        m_2.h(cab, "cab");
        if ($this$allCabsPrepared.isEmpty()) {
            return true;
        } else {
            Iterator iterator = $this$allCabsPrepared.iterator();

            boolean result;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    l_2 it = (l_2) element;
                    // Stops at the first false result, so later callbacks are not run.
                    if (((Boolean) it.b(cab)).booleanValue()) {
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
