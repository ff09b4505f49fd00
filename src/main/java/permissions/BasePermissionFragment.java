/*
 * Empty base for fragments that take part in permission handling.
 */
package permissions;

import app.delegate.BaseFragment;

public abstract class BasePermissionFragment extends BaseFragment {
}
