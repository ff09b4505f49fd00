package app.speededit;

import sl.Function0;

import tl.Lambda;

import v2.Fragment;

/**
 * Returns the fragment itself as the view model owner.
 */
public final class FragmentLambda extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment $this_viewModels;

    public FragmentLambda(Fragment $receiver) {
        super(0);
        this.$this_viewModels = $receiver;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}
