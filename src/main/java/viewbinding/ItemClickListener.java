/*
 * Callback for a click on a list item, given the clicked view and its item.
 */
package viewbinding;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, Object item);
}
