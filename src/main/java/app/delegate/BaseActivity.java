package app.delegate;

import android.view.MenuItem;
import android.view.ViewGroup;

import viewbinding.ParentViewProvider;

/**
 * The app's activity base: a delegate host whose bindings inflate without a parent container.
 */
public class BaseActivity extends HostActivity implements ParentViewProvider {

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    /** Screens that show their title in a view of their own override this. */
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /** The up arrow that the screens show and leave to this class goes back, as the back key does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Whether this screen may show ads; BasePermissionActivity asks the ad settings. */
    public boolean isAdEnabled() {
        return true;
    }
}
