/*
 * A zero-argument function that returns the fragment it was built with; the text-edit fragments
 * wrap it so the fragment itself becomes the view model store owner.
 */
package app.textedit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
