package com.melmevan.screenrecorder;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.databinding.ActivityVideoPreviewBindingImpl;
import com.melmevan.screenrecorder.databinding.DialogCapturePreviewBindingImpl;
import com.melmevan.screenrecorder.databinding.FragmentFilesBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemRecordVideoBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemScreenshotHeadBindingImpl;

import java.lang.reflect.Field;

/**
 * The app's layouts of the preview screens and the records tab, mapped to their bindings as the app's
 * mapper (com.melmevan.screenrecorder.DataBinderMapperImpl, still left out of the build) maps them.
 */
public final class TestBindings extends DataBinderMapper {

    public static void install() throws ReflectiveOperationException {
        Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
        mapper.setAccessible(true);
        ((MergedDataBinderMapper) mapper.get(null)).addMapper(new TestBindings());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_video_preview) {
            return new ActivityVideoPreviewBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_capture_preview) {
            return new DialogCapturePreviewBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_files) {
            return new FragmentFilesBindingImpl(component, view);
        } else if (layoutId == R.layout.item_record_video) {
            return new ItemRecordVideoBindingImpl(component, view);
        } else if (layoutId == R.layout.item_screenshot_head) {
            return new ItemScreenshotHeadBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }
}
