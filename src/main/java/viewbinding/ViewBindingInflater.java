/*
 * Calls a binding class's static inflate through reflection.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;

/**
 * Inflates a binding from its class, through the class's static inflate(LayoutInflater, ViewGroup,
 * boolean), without attaching it to the parent.
 */
public final class ViewBindingInflater {

    /**
     * Only the static method is used, so no instances are made.
     */
    private ViewBindingInflater() {
    }

    public static ViewDataBinding inflate(Class<? extends ViewDataBinding> bindingClass, LayoutInflater inflater,
            ViewGroup parent) {
        try {
            // invoke with a null receiver calls the static method; false keeps the view detached
            // from parent.
            return (ViewDataBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            // A missing or inaccessible inflate method is reported as a bad argument.
            throw new IllegalArgumentException(bindingClass + " has no static inflate", e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside inflate itself is unwrapped and rethrown.
            throw new RuntimeException(e.getCause());
        }
    }
}
