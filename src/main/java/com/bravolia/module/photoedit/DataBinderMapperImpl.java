/*
 * Resolves a layout resource id plus its inflated view or views to the matching photo-edit binding
 * class. layoutIdLookup first turns the id into a case number from 1 to 19. The view's plain tag
 * is then compared with a fixed "layout/<name>_0" string before the corresponding Impl is
 * constructed. Ids not in the table yield null, and collectDependencies supplies three more
 * mappers for layouts listed elsewhere. Both getDataBinder overloads share the table, but only
 * case 18 can be reached through the array form.
 */
package com.bravolia.module.photoedit;

import android.util.SparseIntArray;
import android.view.View;

import com.bravolia.module.photoedit.databinding.PeActivityImageEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentMainEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchToolBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextFormatBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextInputBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextShadowBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextSizeBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextStrokeBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentToolEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemCheckableActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemIconActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemSkitchActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeListEditToolBindingImpl;
import com.bravolia.module.photoedit.databinding.PeViewEditSaveBindingImpl;
import com.bravolia.module.photoedit.databinding.PeViewUnredoToolBindingImpl;

import photoedit.RecordsViewModel;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are the layout ids exposed as RecordsViewModel constants, and values are the case
     * numbers used by both getDataBinder switches. The capacity of 19 equals the number of entries
     * put below. Values start at 1 because SparseIntArray.get reports 0 for a missing key.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(19);

    static {
        layoutIdLookup.put(RecordsViewModel.pe_activity_image_edit, 1);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_main_edit, 2);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_skitch_edit, 3);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_skitch_tool, 4);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_bg_color, 5);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_color, 6);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_format, 7);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_input, 8);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_shadow, 9);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_size, 10);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_text_stroke, 11);
        layoutIdLookup.put(RecordsViewModel.pe_fragment_tool_edit, 12);
        layoutIdLookup.put(RecordsViewModel.pe_item_action, 13);
        layoutIdLookup.put(RecordsViewModel.pe_item_checkable_action, 14);
        layoutIdLookup.put(RecordsViewModel.pe_item_icon_action, 15);
        layoutIdLookup.put(RecordsViewModel.pe_item_skitch_action, 16);
        layoutIdLookup.put(RecordsViewModel.pe_list_edit_tool, 17);
        layoutIdLookup.put(RecordsViewModel.pe_view_edit_save, 18);
        // Adding a layout needs both an entry here and a matching case in getDataBinder. Otherwise
        // the lookup yields a number that no case handles, and the method returns null.
        layoutIdLookup.put(RecordsViewModel.pe_view_unredo_tool, 19);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added: the library's baseAdapters mapper and
        // the kernel and photocrop module mappers. The data binding library can consult these for
        // layouts this class does not list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
        result.add(new com.bravolia.module.photocrop.DataBinderMapperImpl());
        return result;
    }

    /**
     * Dispatch for a single inflated view. The bindingComponent is handed unchanged to whichever
     * Impl constructor matches.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown id comes back as 0, fails the check below and ends in the null return.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is only examined for registered ids, so an untagged view of a known layout
            // throws instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string. For example, pe_fragment_text_size maps to
            // 10, and the view must carry "layout/pe_fragment_text_size_0" to get a
            // PeFragmentTextSizeBindingImpl. Any other tag throws IllegalArgumentException naming
            // the layout and the received tag.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/pe_activity_image_edit_0".equals(tag)) {
                        return new PeActivityImageEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_activity_image_edit is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/pe_fragment_main_edit_0".equals(tag)) {
                        return new PeFragmentMainEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_main_edit is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/pe_fragment_skitch_edit_0".equals(tag)) {
                        return new PeFragmentSkitchEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_skitch_edit is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/pe_fragment_skitch_tool_0".equals(tag)) {
                        return new PeFragmentSkitchToolBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_skitch_tool is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/pe_fragment_text_bg_color_0".equals(tag)) {
                        return new PeFragmentTextBgColorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_bg_color is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/pe_fragment_text_color_0".equals(tag)) {
                        return new PeFragmentTextColorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_color is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/pe_fragment_text_format_0".equals(tag)) {
                        return new PeFragmentTextFormatBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_format is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/pe_fragment_text_input_0".equals(tag)) {
                        return new PeFragmentTextInputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_input is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/pe_fragment_text_shadow_0".equals(tag)) {
                        return new PeFragmentTextShadowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_shadow is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/pe_fragment_text_size_0".equals(tag)) {
                        return new PeFragmentTextSizeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_size is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/pe_fragment_text_stroke_0".equals(tag)) {
                        return new PeFragmentTextStrokeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_text_stroke is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/pe_fragment_tool_edit_0".equals(tag)) {
                        return new PeFragmentToolEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_fragment_tool_edit is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/pe_item_action_0".equals(tag)) {
                        return new PeItemActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_item_action is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/pe_item_checkable_action_0".equals(tag)) {
                        return new PeItemCheckableActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_item_checkable_action is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/pe_item_icon_action_0".equals(tag)) {
                        return new PeItemIconActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_item_icon_action is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/pe_item_skitch_action_0".equals(tag)) {
                        return new PeItemSkitchActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_item_skitch_action is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/pe_list_edit_tool_0".equals(tag)) {
                        return new PeListEditToolBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_list_edit_tool is invalid. Received: " + tag);
                }
                // Unlike the other cases, this binding's constructor takes a View array, so the
                // single view is wrapped in a one-element array.
                case  18: {
                    if ("layout/pe_view_edit_save_0".equals(tag)) {
                        return new PeViewEditSaveBindingImpl(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for pe_view_edit_save is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/pe_view_unredo_tool_0".equals(tag)) {
                        return new PeViewUnredoToolBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pe_view_unredo_tool is invalid. Received: " + tag);
                }
            }
        }
        // Only ids missing from layoutIdLookup reach this line, because every case from 1 to 19
        // either returns a binding or throws.
        return null;
    }

    /**
     * Overload for bindings built from several views. It uses the same id table but recognises
     * only one layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the remaining views are passed along without
            // any check.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only case 18 is handled here. Any other registered id skips the switch and returns
            // null, even though the single-view overload would accept it.
            switch(localizedLayoutId) {
                case  18: {
                    if ("layout/pe_view_edit_save_0".equals(tag)) {
                        // The whole array goes to the constructor, so every view reaches the
                        // binding, not just the tagged first one.
                        return new PeViewEditSaveBindingImpl(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for pe_view_edit_save is invalid. Received: " + tag);
                }
            }
        }
        // The same null outcome covers ids missing from the table and registered ids other than
        // pe_view_edit_save.
        return null;
    }

}
