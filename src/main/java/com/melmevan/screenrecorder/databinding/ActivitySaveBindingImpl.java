/*
 * Binds a SaveViewModel to the save screen's views and turns changes in its LiveData into view
 * updates. setViewModel and the onChange methods set bits in mDirtyFlags under a lock and ask for
 * a rebind. executeBindings later takes and clears those bits, reads only the LiveData whose bits
 * are set, and registers each one again. It then pushes the values into visibility, progress,
 * thumbnail and root alpha. Three click callbacks made in the constructor come back through
 * onClick, which forwards to openPreview, saveIfIdle or share on whatever view model is set at
 * click time.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapter.BindingAdapters;
import adapter.VisibilityAdapters;
import app.locale.MediaType;
import app.save.SaveViewModel;
import callback.ClickListener;

import com.bravolia.module.ad.view.AdContainerView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.iconics.view.IconicsTextView;

import mediaevent.EventMessage;

/**
 * Acts as the listener for its own ClickListener callbacks, so every click on a bound control ends
 * up in onClick below.
 */
public class ActivitySaveBindingImpl extends ActivitySaveBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id, each with the slot it takes in the bindings array from
     * mapBindings: toolbar 10, flow 11, ad container 12. mapBindings fills the other slots, 0 to
     * 9, from the layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.toolbar, 10);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.save_share_flow, 11);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.ad_container, 12);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Shown only while idle holds true, and its clicks go through mCallback1 to openPreview.
     */
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final IconicsImageView leftIcon;
    /**
     * Visible when the event's media type is video; leftIcon plays the same part for images.
     */
    @NonNull
    public final IconicsImageView rightIcon;
    /**
     * Visible only when failed holds true.
     */
    @NonNull
    public final IconicsTextView titleText;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * The constructor builds these once and never replaces them, which is why executeBindings
     * attaches them only on a full invalidate.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;

    public ActivitySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 13-slot array, indices 0 to 12, from the inflated root and hands it to the array
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // Copies and clears the dirty bits under the lock. A change flagged while this method runs
        // is then kept for the next pass rather than wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SaveViewModel viewModel = this.mViewModel;
        boolean viewModelIdleGetValue = false;
        Boolean viewModelIdleValue = null;
        LiveData<EventMessage> viewModelEventData = null;
        EventMessage viewModelEventDataGetValue = null;
        MediaType eventMessageGetMediaType = null;
        boolean appMediaTypeIsImage = false;
        int eventMessageGetThumbnailProgress = 0;
        android.net.Uri eventMessageGetThumbnailUri = null;
        boolean appMediaTypeIsVideo = false;
        boolean viewModelFailedGetValue = false;
        Boolean viewModelFailedValue = null;
        LiveData<Boolean> viewModelFailed = null;
        LiveData<Boolean> viewModelDone = null;
        boolean viewModelDoneGetValue = false;
        Boolean viewModelDoneValue = null;
        LiveData<Boolean> viewModelIdle = null;
        float viewModelIdleAgetFloat = 0;

        // 0x7f covers bits 0 to 6, and every mask tested below lies inside it, so with none of
        // these bits set no block runs. Each inner mask joins one LiveData bit with 0x20 (view
        // model replaced) and 0x40 (invalidateAll). Example: after the constructor mDirtyFlags is
        // 0x40, which matches every mask, so the first pass reads everything and sets every view.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is eventData (0x1), view model (0x20) or invalidateAll (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventData
                    viewModelEventData = viewModel.getEventData();
                }
                // Registers eventData as local field 0 even when it is null, which replaces any
                // earlier registration at that id. Later value changes reach onFieldChange with id
                // 0 and set 0x1.
                updateLiveDataRegistration(0, viewModelEventData);


                if (viewModelEventData != null) {
                    // read viewModel.eventData.getValue()
                    viewModelEventDataGetValue = viewModelEventData.getValue();
                }

                // With no view model or no event yet, the media type stays null, the progress
                // stays 0 and the URI stays null, and the views below receive these defaults.
                if (viewModelEventDataGetValue != null) {
                    // read viewModel.eventData.getValue().getMediaType()
                    eventMessageGetMediaType = viewModelEventDataGetValue.getMediaType();
                    // read viewModel.eventData.getValue().getThumbnailProgress()
                    eventMessageGetThumbnailProgress = viewModelEventDataGetValue.getThumbnailProgress();
                    // read viewModel.eventData.getValue().getThumbnailUri()
                    eventMessageGetThumbnailUri = viewModelEventDataGetValue.getThumbnailUri();
                }


                // read MediaType.isImage(viewModel.eventData.getValue().getMediaType())
                appMediaTypeIsImage = MediaType.isImage(eventMessageGetMediaType);
                // read MediaType.isVideo(viewModel.eventData.getValue().getMediaType())
                appMediaTypeIsVideo = MediaType.isVideo(eventMessageGetMediaType);
            }
            // 0x62 is done (0x2), view model or invalidateAll; done is registered as local field
            // 1.
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.done
                        viewModelDone = viewModel.getDone();
                    }
                updateLiveDataRegistration(1, viewModelDone);


                // A missing done LiveData or a null value leaves viewModelDoneValue null.
                // safeUnbox turns that into false, which is what the progress bar's visibility
                // receives.
                if (viewModelDone != null) {
                    // read viewModel.done.getValue()
                    viewModelDoneValue = viewModelDone.getValue();
                }

                // read safeUnbox(viewModel.done.getValue())
                viewModelDoneGetValue = ViewDataBinding.safeUnbox(viewModelDoneValue);
            }
            // 0x64 is the idle bit used for the root's alpha. Idle is registered here as local
            // field 2 and again below as field 4, so one change to idle sets both 0x4 and 0x10.
            if ((dirtyFlags & 0x64L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.idle
                        viewModelIdle = viewModel.getIdle();
                    }
                updateLiveDataRegistration(2, viewModelIdle);


                // Idle true gives alpha 1.0f; false or null gives 0.3f, which is applied to the
                // root at the end.
                if (viewModelIdle != null) {
                    // read viewModel.idle.getValue()
                    viewModelIdleValue = viewModelIdle.getValue();
                }

                // read safeUnbox(viewModel.idle.getValue())
                viewModelIdleGetValue = ViewDataBinding.safeUnbox(viewModelIdleValue);
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelIdleGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read safeUnbox(viewModel.idle.getValue()) ? 1.0f : 0.3f
                viewModelIdleAgetFloat = ((viewModelIdleGetValue) ? (1.0f) : (0.3f));
            }
            // 0x68 is failed (0x8), view model or invalidateAll; failed is local field 3, and a
            // null value counts as false for titleText.
            if ((dirtyFlags & 0x68L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.failed
                        viewModelFailed = viewModel.getFailed();
                    }
                updateLiveDataRegistration(3, viewModelFailed);


                if (viewModelFailed != null) {
                    // read viewModel.failed.getValue()
                    viewModelFailedValue = viewModelFailed.getValue();
                }

                // read safeUnbox(viewModel.failed.getValue())
                viewModelFailedGetValue = ViewDataBinding.safeUnbox(viewModelFailedValue);
            }
            // 0x70 is the visibility copy of idle (0x10), view model or invalidateAll. It reads
            // idle again even when the 0x64 block has already done so, because only its own bit
            // may be set, and then the 0x64 block is skipped.
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.idle
                        viewModelIdle = viewModel.getIdle();
                    }
                updateLiveDataRegistration(4, viewModelIdle);


                viewModelIdleValue = null;
                if (viewModelIdle != null) {
                    // read viewModel.idle.getValue()
                    viewModelIdleValue = viewModelIdle.getValue();
                }

                // read safeUnbox(viewModel.idle.getValue())
                viewModelIdleGetValue = ViewDataBinding.safeUnbox(viewModelIdleValue);
            }
        }
        // Only invalidateAll (0x40) attaches the click listeners. A view model swap (0x20) leaves
        // them in place, and onClick reads the new model when the click happens.
        if ((dirtyFlags & 0x40L) != 0) {

            this.frameLayout.setOnClickListener(mCallback1);
            this.primaryText.setOnClickListener(mCallback2);
            this.secondaryText.setOnClickListener(mCallback3);
        }
        // frameLayout visibility follows idle, taken from the 0x70 block's read.
        if ((dirtyFlags & 0x70L) != 0) {

            VisibilityAdapters.setVisible(this.frameLayout, viewModelIdleGetValue);
        }
        // The icons follow the media type, progressBar takes the thumbnail progress, and the
        // thumbnail loads from the URI. All four use the values read under 0x61, or their defaults
        // when no event is present.
        if ((dirtyFlags & 0x61L) != 0) {

            VisibilityAdapters.setVisible(this.leftIcon, appMediaTypeIsImage);
            VisibilityAdapters.setVisible(this.rightIcon, appMediaTypeIsVideo);
            this.progressBar.setProgress(eventMessageGetThumbnailProgress);
            BindingAdapters.loadImage(this.thumbnail, eventMessageGetThumbnailUri);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            VisibilityAdapters.setVisible(this.titleText, viewModelFailedGetValue);
        }
        // progressBar's visibility follows done, while its progress value comes from the 0x61
        // block, so the two update separately.
        if ((dirtyFlags & 0x62L) != 0) {

            VisibilityAdapters.setVisible(this.progressBar, viewModelDoneGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setAlpha exists on views from API 11 onward, so older builds keep full opacity.
            // Example: idle false gives 0.3f, a dimmed root.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                super.rootLayout.setAlpha(viewModelIdleAgetFloat);
            }
        }
    }
    /**
     * Replaces the flags with 0x40 instead of OR-ing it in, since every bind mask includes that
     * bit. The next executeBindings therefore recomputes all views and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; it turns false once executeBindings has taken the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the viewModel variable. Any other id returns false, so the caller knows this
        // layout lacks that variable. A value of another type fails the cast.
        if (6 == variableId) {
            setViewModel((SaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SaveViewModel previewData) {
        // Sets 0x20, which every LiveData mask contains, so the next pass reads and registers all
        // five LiveData registrations of the new model again. With null, the registrations are
        // cleared and the views get their defaults. Listeners are not attached again because 0x40
        // stays clear.
        this.mViewModel = previewData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Id 6 is the same id that setVariable maps to the view model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
        // eventData, 1 done, 2 and 4 idle, 3 failed. A true result makes the base class request a
        // rebind; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((MutableLiveData<EventMessage>) object, fieldId);
            case 1 :
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeIsSaving((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsPlaying((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeIsShared((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks eventData dirty (0x1) and returns true; any other fieldId changes
     * nothing and returns false.
     */
    public final boolean onChangeUiState(MutableLiveData<EventMessage> viewModelEventData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks done dirty (0x2) for fieldId 0.
     */
    public final boolean onChangeIsLoading(LiveData<Boolean> viewModelDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks idle's alpha bit (0x4) for fieldId 0.
     */
    public final boolean onChangeIsSaving(LiveData<Boolean> viewModelIdle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks failed dirty (0x8) for fieldId 0.
     */
    public final boolean onChangeIsPlaying(LiveData<Boolean> viewModelFailed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks idle's visibility bit (0x10) for fieldId 0.
     */
    public final boolean onChangeIsShared(LiveData<Boolean> viewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each callback was built with: 1 comes from frameLayout, 2 from
        // primaryText and 3 from secondaryText.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SaveViewModel viewModel = this.mViewModel;


                // The view model is read once into a local, so a concurrent setViewModel cannot
                // null it between the check and the call. With no view model, the click does
                // nothing.
                if (viewModel != null) {

                    viewModel.openPreview(callbackArg_0);
                }
                break;
            }
            // Calls saveIfIdle with the clicked view's context; nothing happens when either the
            // view model or the view is null.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SaveViewModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    if (callbackArg_0 != null) {
                        // read (callbackArg_0).getContext()
                        callbackArg_0.getContext();
                        // read (viewModel).saveIfIdle((callbackArg_0).getContext())
                        viewModel.saveIfIdle(callbackArg_0.getContext());
                    }
                }
                break;
            }
            // Calls share with the clicked view's context, under the same two null checks as case
            // 2.
            case 3: {
                // localize variables for thread safety
                // viewModel
                SaveViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {




                    if (callbackArg_0 != null) {
                        // read (callbackArg_0).getContext()
                        callbackArg_0.getContext();
                        // read (viewModel).share((callbackArg_0).getContext())
                        viewModel.share(callbackArg_0.getContext());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.eventData
        flag 1 (0x2L): viewModel.done
        flag 2 (0x4L): viewModel.idle (alpha)
        flag 3 (0x8L): viewModel.failed
        flag 4 (0x10L): viewModel.idle (visibility)
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): viewModel.idle ? 1.0f : 0.3f == false
        flag 8 (0x100L): viewModel.idle ? 1.0f : 0.3f == true
    flag mapping end*/

    public ActivitySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the count of observed local fields, covering ids 0 to 4 used by
        // updateLiveDataRegistration. It then passes the views at slots 12, 5, 2, 8, 9, 11, 7 and
        // 10 to the superclass.
        super(bindingComponent, root, 5
                , (AdContainerView) bindings[12]
                , (ArcProgress) bindings[5]
                , (RoundedImageView) bindings[2]
                , (IconicsTextView) bindings[8]
                , (IconicsTextView) bindings[9]
                , (Flow) bindings[11]
                , (ConstraintLayout) bindings[7]
                , (Toolbar) bindings[10]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears each bound view's tag once the view has been looked up.
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.leftIcon = (IconicsImageView) bindings[3];
        this.leftIcon.setTag(null);
        this.rightIcon = (IconicsImageView) bindings[4];
        this.rightIcon.setTag(null);
        this.titleText = (IconicsTextView) bindings[6];
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.thumbnail.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        super.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }
}
