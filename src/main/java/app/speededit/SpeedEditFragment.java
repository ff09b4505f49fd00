package app.speededit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.videoedit.databinding.VeFramgentSpeedEditBinding;
import com.google.android.material.slider.Slider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import viewbinding.ViewBindingProperty;

import ob.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class SpeedEditFragment extends BaseFragment implements Slider.OnChangeListener {
    public static final Companion Companion = new Companion(null);
    /**
     * The binding follows the view lifecycle owner, so read it only while the fragment has a view.
     */
    public final Lazy binding$delegate = new ViewBindingProperty<>(Reflection.getOrCreateKotlinClass(VeFramgentSpeedEditBinding.class), this, LazyKt.lazy(new ViewLifecycleOwnerLambda(this)));
    public final Lazy viewModel$delegate;
    public final Lazy fourXEnabled$delegate;

    /**
     * The view model is scoped to this fragment, because the owner producer returns the fragment
     * itself.
     */
    public SpeedEditFragment() {
        FragmentLambda ownerProducer = new FragmentLambda(this);
        // NONE means no locking; the owner must only be resolved from one thread.
        Lazy owner$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerLambda(ownerProducer));
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SpeedEditViewModel.class), new ViewModelStoreLambda(owner$delegate), new CreationExtrasLambda(null, owner$delegate), new DefaultFactoryLambda(this, owner$delegate));
        // The config flag is read once on first use and cached for this fragment's lifetime.
        fourXEnabled$delegate = LazyKt.lazy(FourXEnabledLambda.INSTANCE);
    }

    public final boolean isFourXEnabled() {
        return ((Boolean) this.fourXEnabled$delegate.getValue()).booleanValue();
    }

    public final VeFramgentSpeedEditBinding getBinding() {
        return (VeFramgentSpeedEditBinding) this.binding$delegate.getValue();
    }

    public final SpeedEditViewModel getViewModel() {
        return (SpeedEditViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VeFramgentSpeedEditBinding binding = getBinding();
        binding.setViewModel(getViewModel());
        binding.speedSlider.addOnChangeListener(this);
        // The slider maximum is raised only when the flag is on; otherwise the layout's own
        // maximum stays.
        if (isFourXEnabled()) {
            getBinding().speedSlider.setValueTo(4.0f);
        }
        return getBinding().getRoot();
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        getViewModel().setSpeed(value);
    }

    public static final class Companion {
        public Companion() {
        }

        public final SpeedEditFragment newInstance() {
            return new SpeedEditFragment();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
