/*
 * Resolves layout resource ids to the data-binding classes for this module's layouts. A caller
 * passes a layout id and an inflated root view. INTERNAL_LAYOUT_ID_LOOKUP turns the resource id
 * into a local constant from 1 to 19. A switch on that constant then checks the root view's tag
 * against the expected tag string and builds the matching binding, or throws if the tag is wrong.
 * Ids that are not in the table return null. collectDependencies names the mappers of other
 * modules so their layouts can be resolved as well.
 */
package com.melmevan.screenrecorder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.databinding.ActivityFaqBindingImpl;
import com.melmevan.screenrecorder.databinding.ActivityFragmentContainerBindingImpl;
import com.melmevan.screenrecorder.databinding.ActivityMainBindingImpl;
import com.melmevan.screenrecorder.databinding.ActivitySaveBindingImpl;
import com.melmevan.screenrecorder.databinding.ActivityVideoPreviewBindingImpl;
import com.melmevan.screenrecorder.databinding.ActivityWebviewBindingImpl;
import com.melmevan.screenrecorder.databinding.DialogCapturePreviewBindingImpl;
import com.melmevan.screenrecorder.databinding.DialogCapturePreviewBindingLandImpl;
import com.melmevan.screenrecorder.databinding.DialogPurchasePresentBindingImpl;
import com.melmevan.screenrecorder.databinding.FragmentAudioSupportInternalAppsBindingImpl;
import com.melmevan.screenrecorder.databinding.FragmentFilesBindingImpl;
import com.melmevan.screenrecorder.databinding.FragmentFuncBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemAudioInternalAppInfoBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemFaqBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemRecordVideoBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemScreenshotHeadBindingImpl;
import com.melmevan.screenrecorder.databinding.ItemScreenshotImageBindingImpl;
import com.melmevan.screenrecorder.databinding.ViewFloatingBubbleBindingImpl;
import com.melmevan.screenrecorder.databinding.ViewFloatingMenuBindingImpl;
import com.melmevan.screenrecorder.databinding.ViewRecordLiveBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYFAQ = 1;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYSAVE = 4;

  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 5;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 6;

  private static final int LAYOUT_DIALOGCAPTUREPREVIEW = 7;

  private static final int LAYOUT_DIALOGPURCHASEPRESENT = 8;

  private static final int LAYOUT_FRAGMENTAUDIOSUPPORTINTERNALAPPS = 9;

  private static final int LAYOUT_FRAGMENTFILES = 10;

  private static final int LAYOUT_FRAGMENTFUNC = 11;

  private static final int LAYOUT_ITEMAUDIOINTERNALAPPINFO = 12;

  private static final int LAYOUT_ITEMFAQ = 13;

  private static final int LAYOUT_ITEMRECORDVIDEO = 14;

  private static final int LAYOUT_ITEMSCREENSHOTHEAD = 15;

  private static final int LAYOUT_ITEMSCREENSHOTIMAGE = 16;

  private static final int LAYOUT_VIEWFLOATINGBUBBLE = 17;

  private static final int LAYOUT_VIEWFLOATINGMENU = 18;

  private static final int LAYOUT_VIEWRECORDLIVE = 19;

  /**
   * Capacity 19 matches the nineteen puts below. Adding a layout takes a new constant, a put here
   * and a case in the switch of getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Keys are R.layout resource ids, which are large and not contiguous. Values are the small
    // constants above, which keeps the switch compact.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save, LAYOUT_ACTIVITYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_capture_preview, LAYOUT_DIALOGCAPTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_purchase_present, LAYOUT_DIALOGPURCHASEPRESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_support_internal_apps, LAYOUT_FRAGMENTAUDIOSUPPORTINTERNALAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_files, LAYOUT_FRAGMENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_func, LAYOUT_FRAGMENTFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_internal_app_info, LAYOUT_ITEMAUDIOINTERNALAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq, LAYOUT_ITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record_video, LAYOUT_ITEMRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screenshot_head, LAYOUT_ITEMSCREENSHOTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screenshot_image, LAYOUT_ITEMSCREENSHOTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_floating_bubble, LAYOUT_VIEWFLOATINGBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_floating_menu, LAYOUT_VIEWFLOATINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_record_live, LAYOUT_VIEWRECORDLIVE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 5 equals the five mappers added. The first is the data binding library's
    // base-adapter mapper and the other four belong to feature modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    result.add(new com.bravolia.module.photocrop.DataBinderMapperImpl());
    result.add(new com.bravolia.module.photoedit.DataBinderMapperImpl());
    result.add(new com.bravolia.module.videoedit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For an unregistered layoutId, get yields 0, the check fails and control falls to the final
    // return null, so another mapper can handle the id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file and which variant was inflated. A missing
      // tag means the view did not come from a binding layout, and that is reported as a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFAQ: {
          // equals is called on the literal, so a non-String tag or a tag from another layout
          // fails the match and reaches the IllegalArgumentException, whose message includes the
          // received tag.
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAVE: {
          if ("layout/activity_save_0".equals(tag)) {
            return new ActivitySaveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
          if ("layout/activity_video_preview_0".equals(tag)) {
            return new ActivityVideoPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // dialog_capture_preview has two variants, chosen by tag. For example, inflating from the
        // landscape folder gives the tag "layout-land/dialog_capture_preview_0", which selects
        // DialogCapturePreviewBindingLandImpl. The default folder selects
        // DialogCapturePreviewBindingImpl.
        case  LAYOUT_DIALOGCAPTUREPREVIEW: {
          if ("layout/dialog_capture_preview_0".equals(tag)) {
            return new DialogCapturePreviewBindingImpl(bindingComponent, view);
          }
          if ("layout-land/dialog_capture_preview_0".equals(tag)) {
            return new DialogCapturePreviewBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_capture_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPURCHASEPRESENT: {
          if ("layout/dialog_purchase_present_0".equals(tag)) {
            return new DialogPurchasePresentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_purchase_present is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOSUPPORTINTERNALAPPS: {
          if ("layout/fragment_audio_support_internal_apps_0".equals(tag)) {
            return new FragmentAudioSupportInternalAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_support_internal_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILES: {
          if ("layout/fragment_files_0".equals(tag)) {
            return new FragmentFilesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNC: {
          if ("layout/fragment_func_0".equals(tag)) {
            return new FragmentFuncBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_func is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOINTERNALAPPINFO: {
          if ("layout/item_audio_internal_app_info_0".equals(tag)) {
            return new ItemAudioInternalAppInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_internal_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQ: {
          if ("layout/item_faq_0".equals(tag)) {
            return new ItemFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDVIDEO: {
          if ("layout/item_record_video_0".equals(tag)) {
            return new ItemRecordVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_record_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCREENSHOTHEAD: {
          if ("layout/item_screenshot_head_0".equals(tag)) {
            return new ItemScreenshotHeadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_screenshot_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCREENSHOTIMAGE: {
          if ("layout/item_screenshot_image_0".equals(tag)) {
            return new ItemScreenshotImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_screenshot_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFLOATINGBUBBLE: {
          if ("layout/view_floating_bubble_0".equals(tag)) {
            return new ViewFloatingBubbleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_floating_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFLOATINGMENU: {
          if ("layout/view_floating_menu_0".equals(tag)) {
            return new ViewFloatingMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_floating_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRECORDLIVE: {
          if ("layout/view_record_live_0".equals(tag)) {
            return new ViewRecordLiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_record_live is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case in the
    // switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This is the overload for a layout with several root views. A null or empty array returns
    // null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. No layout here has a case in this form, so a
      // registered id with a tagged first view still ends at null, and an untagged one throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
