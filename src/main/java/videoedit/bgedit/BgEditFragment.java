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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import viewbinding.ViewBindingProperty;

public final class BgEditFragment extends BaseEditFragment {

    //视图绑定
    public final Lazy binding =
            new ViewBindingProperty<>(
                    Reflection.getOrCreateKotlinClass(VeFragmentBgEditBinding.class),
                    this,
                    LazyKt.lazy(new ViewLifecycleOwnerGetter(this))
            );

    //ViewModel
    public final Lazy viewModel;



    /**
     * All three ViewModel lookups share one owner, and that owner is this fragment, so the
     * ViewModel lives as long as the fragment does.
     */
    public BgEditFragment() {
        super();
        kotlin.jvm.functions.Function0<Fragment> getter = new FragmentGetter(this);
        // A single owner holder is handed to the store, extras and factory getters so they resolve
        // the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerGetter(getter));
        // The instance is obtained when viewModel is first read, not in the constructor.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ColorPickViewModel.class),
                new ViewModelStoreGetter(ownerLazy),
                new CreationExtrasGetter(null, ownerLazy),
                new FactoryGetter(this, ownerLazy)
        );
    }

    @Override
    public View onCreateView(          LayoutInflater inflater,          ViewGroup container,          Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The ViewModel must be set on the binding before the root view is returned, so the
        // layout's bindings see it from the first frame.
        this.getBinding().setViewModel(this.getViewModel());
        View root = this.getBinding().getRoot();
        return root;
    }

    public final VeFragmentBgEditBinding getBinding() {
        return (VeFragmentBgEditBinding)this.binding.getValue();
    }

    public final ColorPickViewModel getViewModel() {
        return (ColorPickViewModel)this.viewModel.getValue();
    }


    static final class ViewLifecycleOwnerGetter extends Lambda<LifecycleOwner> implements kotlin.jvm.functions.Function0<LifecycleOwner> {

        ViewLifecycleOwnerGetter(Fragment fragment) {
            super(0);
            this.$this_viewBinding = fragment;
        }

        /**
         * This reads the owner on every call, so it needs the fragment's view to exist at that
         * time.
         */
        @Override
        public final LifecycleOwner invoke() {
            LifecycleOwner owner = this.$this_viewBinding.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            return owner;
        }

        private final Fragment $this_viewBinding;
    }

    static final class FragmentGetter extends Lambda<Fragment> implements kotlin.jvm.functions.Function0<Fragment> {

        FragmentGetter(Fragment fragment) {
            super(0);
            this.$this_activityViewModels = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.$this_activityViewModels;
        }

        private final Fragment $this_activityViewModels;
    }

    static final class StoreOwnerGetter extends Lambda<ViewModelStoreOwner> implements kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
        StoreOwnerGetter(kotlin.jvm.functions.Function0 ownerProducer) {
            super(0);
            this.$ownerProducer = ownerProducer;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner)this.$ownerProducer.invoke();
        }

        private final kotlin.jvm.functions.Function0 $ownerProducer;
    }

    static final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements kotlin.jvm.functions.Function0<ViewModelStore> {
        ViewModelStoreGetter(Lazy ownerLazy) {
            super(0);
            this.$owner$delegate = ownerLazy;
        }


        @Override
        public final ViewModelStore invoke() {
            return ((ViewModelStoreOwner) this.$owner$delegate.getValue()).getViewModelStore();
        }

        private final Lazy $owner$delegate;
    }

    static final class CreationExtrasGetter extends Lambda<androidx.lifecycle.viewmodel.CreationExtras> implements kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {


        /**
         * Lookup order is the extras producer, then the owner's default extras, then a fallback.
         * The only construction passes a null producer, so the first branch is skipped.
         */
        @Override
        public final androidx.lifecycle.viewmodel.CreationExtras invoke() {

            androidx.lifecycle.viewmodel.CreationExtras result;
            androidx.lifecycle.viewmodel.CreationExtras extras;
            //是否可用？
            if (this.$extrasProducer != null) {
                extras = (androidx.lifecycle.viewmodel.CreationExtras)this.$extrasProducer.invoke();
                if (extras != null) {
                    return extras;
                }
            }

            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
            // Owners without a default factory get the fallback extras instead of failing.
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
            if (factoryOwner != null) {
                result = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
                result = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }

            return result;
        }

        CreationExtrasGetter(kotlin.jvm.functions.Function0 extrasProducer, Lazy ownerLazy) {
            super(0);
            this.$extrasProducer = extrasProducer;
            this.$owner$delegate = ownerLazy;
        }

        private final kotlin.jvm.functions.Function0 $extrasProducer;
        private final Lazy $owner$delegate;
    }

    static final class FactoryGetter extends Lambda<ViewModelProvider.Factory> implements kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {


        /**
         * The owner's own default factory is preferred. If the owner has none, or returns null,
         * the fragment's default factory is used.
         */
        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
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

        FactoryGetter(Fragment fragment, Lazy ownerLazy) {
            super(0);
            this.$this_viewModels = fragment;
            this.$owner$delegate = ownerLazy;
        }

        private final Fragment $this_viewModels;
        private final Lazy $owner$delegate;
    }


    /**
     * Holds the create() entry point.
     */
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);

    public static final class Companion {
        /**
         * Each call builds a new fragment.
         */
        public final BgEditFragment create() {
            return new BgEditFragment();
        }

        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
