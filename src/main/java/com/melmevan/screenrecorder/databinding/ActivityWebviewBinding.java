/*
 * Holds the web screen's toolbar, progress view and WebView, set once by the subclass constructor,
 * and inflates activity_webview through inflateInternal with the default binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.ui.webview.WebProgressView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    public ActivityWebviewBinding(Object obj, View root, int sdkInt
            , Toolbar toolbar
            , WebProgressView webProgress
            , WebView webview
    ) {
        // Each field is final and keeps the view handed in here.
        super(obj, root, sdkInt);
        this.toolbar = toolbar;
        this.webProgress = webProgress;
        this.webView = webview;
    }
    // views
    public final Toolbar toolbar;
    public final WebProgressView webProgress;
    public final WebView webView;

    @NonNull
    @Deprecated
    public static ActivityWebviewBinding inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the binding built for activity_webview; root may be null.
        return (ActivityWebviewBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.activity_webview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        Object component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, component);
    }
}
