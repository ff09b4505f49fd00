package videoedit.bgedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import base.BaseEditFragment;

import com.bravolia.module.videoedit.databinding.VeFragmentBgEditBinding;

import gl.g_2;
import gl.h_2;
import gl.i_2;

import tl.m_2;
import tl.n_2;
import tl.y_2;

import v2.p_2;
import v2.y0_2;

import viewbinding.ViewBindingProperty;

public final class BgEditFragment extends BaseEditFragment {

    //视图绑定
    public final g_2 binding =
            new ViewBindingProperty<>(
                    y_2.b(VeFragmentBgEditBinding.class),
                    this,
                    h_2.b(new ViewLifecycleOwnerGetter(this))
            );

    //ViewModel
    public final g_2 viewModel;



    /**
     * All three ViewModel lookups share one owner, and that owner is this fragment, so the
     * ViewModel lives as long as the fragment does.
     */
    public BgEditFragment() {
        super();
        sl.a_2<p_2> getter = new FragmentGetter(this);
        // A single owner holder is handed to the store, extras and factory getters so they resolve
        // the same owner.
        g_2 ownerLazy = h_2.a(i_2.NONE, new StoreOwnerGetter(getter));
        // The instance is obtained when viewModel is first read, not in the constructor.
        this.viewModel = y0_2.b(
                this,
                y_2.b(ColorPickViewModel.class),
                new ViewModelStoreGetter(ownerLazy),
                new CreationExtrasGetter(null, ownerLazy),
                new FactoryGetter(this, ownerLazy)
        );
    }

    @Override
    public View onCreateView(          LayoutInflater inflater,          ViewGroup container,          Bundle savedInstanceState) {
        m_2.g(inflater, "inflater");
        // The ViewModel must be set on the binding before the root view is returned, so the
        // layout's bindings see it from the first frame.
        this.getBinding().setViewModel(this.getViewModel());
        View root = this.getBinding().x();
        return root;
    }

    public final VeFragmentBgEditBinding getBinding() {
        return (VeFragmentBgEditBinding)this.binding.getValue();
    }

    public final ColorPickViewModel getViewModel() {
        return (ColorPickViewModel)this.viewModel.getValue();
    }


    static final class ViewLifecycleOwnerGetter extends n_2<LifecycleOwner> implements sl.a_2<LifecycleOwner> {

        ViewLifecycleOwnerGetter(p_2 fragment) {
            super(0);
            this.$this_viewBinding = fragment;
        }

        /**
         * This reads the owner on every call, so it needs the fragment's view to exist at that
         * time.
         */
        @Override
        public final LifecycleOwner c() {
            LifecycleOwner owner = this.$this_viewBinding.W0();
            m_2.f(owner, "viewLifecycleOwner");
            return owner;
        }

        private final p_2 $this_viewBinding;
    }

    static final class FragmentGetter extends n_2<p_2> implements sl.a_2<p_2> {

        FragmentGetter(p_2 fragment) {
            super(0);
            this.$this_activityViewModels = fragment;
        }

        @Override
        public final p_2 c() {
            return this.$this_activityViewModels;
        }

        private final p_2 $this_activityViewModels;
    }

    static final class StoreOwnerGetter extends n_2<ViewModelStoreOwner> implements sl.a_2<ViewModelStoreOwner> {
        StoreOwnerGetter(sl.a_2 ownerProducer) {
            super(0);
            this.$ownerProducer = ownerProducer;
        }

        @Override
        public final ViewModelStoreOwner c() {
            return (ViewModelStoreOwner)this.$ownerProducer.c();
        }

        private final sl.a_2 $ownerProducer;
    }

    static final class ViewModelStoreGetter extends n_2<ViewModelStore> implements sl.a_2<ViewModelStore> {
        ViewModelStoreGetter(g_2 ownerLazy) {
            super(0);
            this.$owner$delegate = ownerLazy;
        }


        @Override
        public final ViewModelStore c() {
            return y0_2.a(this.$owner$delegate).getViewModelStore();
        }

        private final g_2 $owner$delegate;
    }

    static final class CreationExtrasGetter extends n_2<z2.a_2> implements sl.a_2<z2.a_2> {


        /**
         * Lookup order is the extras producer, then the owner's default extras, then a fallback.
         * The only construction passes a null producer, so the first branch is skipped.
         */
        @Override
        public final z2.a_2 c() {

            z2.a_2 result;
            z2.a_2 extras;
            //是否可用？
            if (this.$extrasProducer != null) {
                extras = (z2.a_2)this.$extrasProducer.c();
                if (extras != null) {
                    return extras;
                }
            }

            ViewModelStoreOwner storeOwner = y0_2.a(this.$owner$delegate);
            // Owners without a default factory get the fallback extras instead of failing.
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
            if (factoryOwner != null) {
                result = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
                result = z2.a_2.a_3.b;
            }

            return result;
        }

        CreationExtrasGetter(sl.a_2 extrasProducer, g_2 ownerLazy) {
            super(0);
            this.$extrasProducer = extrasProducer;
            this.$owner$delegate = ownerLazy;
        }

        private final sl.a_2 $extrasProducer;
        private final g_2 $owner$delegate;
    }

    static final class FactoryGetter extends n_2<ViewModelProvider.Factory> implements sl.a_2<ViewModelProvider.Factory> {


        /**
         * The owner's own default factory is preferred. If the owner has none, or returns null,
         * the fragment's default factory is used.
         */
        @Override
        public final ViewModelProvider.Factory c() {
            ViewModelStoreOwner storeOwner = y0_2.a(this.$owner$delegate);
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
            ViewModelProvider.Factory result;
            if (factoryOwner != null) {
                result = factoryOwner.getDefaultViewModelProviderFactory();
                if (result != null) {
                    return result;
                }
            }

            result = this.$this_viewModels.getDefaultViewModelProviderFactory();
            return result;
        }

        FactoryGetter(p_2 fragment, g_2 ownerLazy) {
            super(0);
            this.$this_viewModels = fragment;
            this.$owner$delegate = ownerLazy;
        }

        private final p_2 $this_viewModels;
        private final g_2 $owner$delegate;
    }


    /**
     * Holds the create() entry point.
     */
    public static final Companion Companion = new Companion((tl.g_2)null);

    public static final class Companion {
        /**
         * Each call builds a new fragment.
         */
        public final BgEditFragment create() {
            return new BgEditFragment();
        }

        public Companion() {
        }

        public Companion(tl.g_2 $constructor_marker) {
            this();
        }
    }
}
