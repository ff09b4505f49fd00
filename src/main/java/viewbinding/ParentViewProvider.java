/*
 * Supplies a layout inflater together with a container view group.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ParentViewProvider {
    LayoutInflater getLayoutInflater();

    ViewGroup getContainer();
}
