/*
 * Shows a loading spinner as a dialog fragment, with optional dimming, tap-outside cancelling and
 * an auto-dismiss delay. The auto-dismiss only fires if the dialog stays started for the whole
 * delay, because leaving the started state removes it from the main-thread handler. When added as
 * a lifecycle observer, the fragment dismisses itself once the observed owner is destroyed.
 * onDismiss completes the fragment's own dismissal before running the optional dismissCallback.
 */
package com.bravolia.module.kernel.widget.loading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.melmevan.screenrecorder.R;
import lib.common.core.kernel.dialog.BaseDialogFragment;
import lib.common.core.kernel.util.MainThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用 Loading 弹窗样式。具体参见 {@code layout/kn_view_circular_loading.xml}
 */
public final class LoadingDialogFragment extends BaseDialogFragment implements LifecycleEventObserver {
  public static final Companion Companion = new Companion(null);
  /**
   * Posted in onStart and removed in onStop and onDismiss.
   */
  public final Runnable autoDismissRunnable = new Runnable() {
    @Override
    public final void run() {
      LoadingDialogFragment.this.dismissNow();
    }
  };
  /**
   * Milliseconds; zero or negative disables auto-dismiss. For example, 3000 closes the dialog 3 s
   * after it starts.
   */
  public long autoDismissDelay;
  public Runnable dismissCallback;
  /**
   * When false, getDimAmount returns 0 so nothing behind the dialog is darkened; otherwise the dim
   * amount is 0.4.
   */
  public boolean dimBehind = true;
  public boolean cancelableOnTouchOutside = true;

  @Override
  public void onDialogReady() {
  }

  @Override
  public boolean isCancelableOnTouchOutside() {
    return this.cancelableOnTouchOutside;
  }

  @Override
  public void onStart() {
    super.onStart();
    long j = this.autoDismissDelay;
    // The delay counts from each onStart. onStop cancels it.
    if (j > 0) {
      MainThread.handler.postDelayed(this.autoDismissRunnable, j);
    }
  }

  @Override
  public void onStop() {
    MainThread.handler.removeCallbacks(this.autoDismissRunnable);
    super.onStop();
  }

  @Override
  public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(event, "event");
    // Only ON_DESTROY is handled; dismissNow closes the dialog immediately so it does not outlive
    // the observed owner.
    if (event == Lifecycle.Event.ON_DESTROY) {
      dismissNow();
    }
  }

  @Override
  public float getDimAmount() {
    return this.dimBehind ? 0.4f : 0.0f;
  }

  @Override
  public void onDismiss(@NotNull DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    // If the fragment has not yet been marked dismissed, dismissInternal finishes its dismissal
    // first.
    if (!this.dismissed) {
      dismissInternal(true, true);
    }
    // Removing the pending runnable here stops it from calling dismissNow on a fragment that is
    // already gone.
    MainThread.handler.removeCallbacks(this.autoDismissRunnable);
    if (this.dismissCallback != null) {
      Runnable runnable = this.dismissCallback;
      Intrinsics.checkNotNull(runnable);
      runnable.run();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the dialog fragment attaches the returned view itself.
    View view = inflater.inflate(R.layout.kn_view_circular_loading, container, false);
    return view;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
    }
  }
}
