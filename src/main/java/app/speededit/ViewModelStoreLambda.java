package app.speededit;

import androidx.lifecycle.ViewModelStore;

import gl.Lazy;

import sl.Function0;

import tl.Lambda;

import v2.FragmentViewModelLazyKt;

/**
 * Reads the store from the owner held in the shared lazy.
 */
public final class ViewModelStoreLambda extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Lazy $owner$delegate;

    public ViewModelStoreLambda(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(this.$owner$delegate).getViewModelStore();
    }
}
