/*
 * Returns the fragment's view lifecycle owner, used to scope a view binding;
 * Fragment.getViewLifecycleOwner throws IllegalStateException if called while the fragment has no
 * view.
 */
package app.speededit;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class ViewLifecycleOwnerLambda extends Lambda<LifecycleOwner> implements Function0<LifecycleOwner> {
    public final Fragment $this_viewBinding;

    public ViewLifecycleOwnerLambda(Fragment $receiver) {
        super(0);
        this.$this_viewBinding = $receiver;
    }

    @Override
    public final LifecycleOwner invoke() {
        LifecycleOwner viewLifecycleOwner = this.$this_viewBinding.getViewLifecycleOwner();
        return viewLifecycleOwner;
    }
}
