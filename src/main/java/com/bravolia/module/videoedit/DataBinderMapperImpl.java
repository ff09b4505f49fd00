/*
 * Maps this module's twelve layout resources to their data-binding classes, so the data-binding
 * library can build a binding for an inflated root view. A static table turns each R.layout id
 * into a small local constant. getDataBinder switches on that constant, checks the root view's tag
 * against the expected "layout/<name>_0" string, and constructs the matching binding.
 * collectDependencies hands the library two further mappers for layouts this one does not know.
 * Unknown layout ids yield null rather than an error.
 */
package com.bravolia.module.videoedit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.videoedit.databinding.VeActivityEditorBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentBgEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentFitEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentMainEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentToolEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentTrimEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFramgentBlurEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFramgentSpeedEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemActionBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemCheckableActionBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemVideoFrameBindingImpl;
import com.bravolia.module.videoedit.databinding.VeListEditToolBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats anything not above zero as a layout this class does not handle. Numbering from 0 would
   * make the first layout unreachable.
   */
  private static final int LAYOUT_VEACTIVITYEDITOR = 1;

  private static final int LAYOUT_VEFRAGMENTBGEDIT = 2;

  private static final int LAYOUT_VEFRAGMENTFITEDIT = 3;

  private static final int LAYOUT_VEFRAGMENTMAINEDIT = 4;

  private static final int LAYOUT_VEFRAGMENTTOOLEDIT = 5;

  private static final int LAYOUT_VEFRAGMENTTRIMEDIT = 6;

  private static final int LAYOUT_VEFRAMGENTBLUREDIT = 7;

  private static final int LAYOUT_VEFRAMGENTSPEEDEDIT = 8;

  private static final int LAYOUT_VEITEMACTION = 9;

  private static final int LAYOUT_VEITEMCHECKABLEACTION = 10;

  private static final int LAYOUT_VEITEMVIDEOFRAME = 11;

  private static final int LAYOUT_VELISTEDITTOOL = 12;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the initial capacity of
   * 12 matches the twelve entries put in the static block. It is filled once at class load and
   * read by both getDataBinder overloads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each put pairs one layout resource with its constant. Adding a layout needs a new constant,
    // a put here and a case in the switch below; without the put, lookups for that layout return 0
    // and end in null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_activity_editor, LAYOUT_VEACTIVITYEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_fragment_bg_edit, LAYOUT_VEFRAGMENTBGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_fragment_fit_edit, LAYOUT_VEFRAGMENTFITEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_fragment_main_edit, LAYOUT_VEFRAGMENTMAINEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_fragment_tool_edit, LAYOUT_VEFRAGMENTTOOLEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_fragment_trim_edit, LAYOUT_VEFRAGMENTTRIMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_framgent_blur_edit, LAYOUT_VEFRAMGENTBLUREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_framgent_speed_edit, LAYOUT_VEFRAMGENTSPEEDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_item_action, LAYOUT_VEITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_item_checkable_action, LAYOUT_VEITEMCHECKABLEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_item_video_frame, LAYOUT_VEITEMVIDEOFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravolia.module.videoedit.R.layout.ve_list_edit_tool, LAYOUT_VELISTEDITTOOL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 covers the two mappers added below: the library's base adapters mapper and the
    // kernel module's mapper. The caller can consult these for layout ids that this class maps to
    // null.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table gives 0, so the whole block is skipped and the method
    // returns null; for example, a layout from another module falls straight through.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view and rejected when null before the switch, so every case
      // below compares against a non-null value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VEACTIVITYEDITOR: {
          // Only the tag ending in _0 is accepted. Any other tag throws IllegalArgumentException
          // quoting the received value, so a mismatch between the view and the layout id fails
          // immediately instead of returning null.
          if ("layout/ve_activity_editor_0".equals(tag)) {
            return new VeActivityEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_activity_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAGMENTBGEDIT: {
          if ("layout/ve_fragment_bg_edit_0".equals(tag)) {
            return new VeFragmentBgEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_bg_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAGMENTFITEDIT: {
          if ("layout/ve_fragment_fit_edit_0".equals(tag)) {
            return new VeFragmentFitEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_fit_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAGMENTMAINEDIT: {
          if ("layout/ve_fragment_main_edit_0".equals(tag)) {
            return new VeFragmentMainEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_main_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAGMENTTOOLEDIT: {
          if ("layout/ve_fragment_tool_edit_0".equals(tag)) {
            return new VeFragmentToolEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_tool_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAGMENTTRIMEDIT: {
          if ("layout/ve_fragment_trim_edit_0".equals(tag)) {
            return new VeFragmentTrimEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_trim_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAMGENTBLUREDIT: {
          if ("layout/ve_framgent_blur_edit_0".equals(tag)) {
            return new VeFramgentBlurEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_framgent_blur_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEFRAMGENTSPEEDEDIT: {
          if ("layout/ve_framgent_speed_edit_0".equals(tag)) {
            return new VeFramgentSpeedEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_framgent_speed_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VEITEMACTION: {
          if ("layout/ve_item_action_0".equals(tag)) {
            return new VeItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_VEITEMCHECKABLEACTION: {
          if ("layout/ve_item_checkable_action_0".equals(tag)) {
            return new VeItemCheckableActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_checkable_action is invalid. Received: " + tag);
        }
        // The item layouts follow the same tag rule as the screen layouts above. Each case either
        // returns or throws, so no case falls through into the next.
        case  LAYOUT_VEITEMVIDEOFRAME: {
          if ("layout/ve_item_video_frame_0".equals(tag)) {
            return new VeItemVideoFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_video_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_VELISTEDITTOOL: {
          if ("layout/ve_list_edit_tool_0".equals(tag)) {
            return new VeListEditToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_list_edit_tool is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, because every mapped id (1 to 12)
    // either returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes a root made of several views; a null or empty array returns null before
    // any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, a mapped layout whose first view carries a tag also ends at
      // the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
