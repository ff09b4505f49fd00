/*
 * Shows one tab and one page for each Tool from the fragment's ToolAbility. onCreateView fills a
 * ViewPager2 with each tool's fragment through an adapter on the child fragment manager. A
 * TabLayoutMediator labels each tab with that tool's title and icon through bindTab. Swiping
 * between pages is off, all pages stay alive, and more than four tools switch the tab strip to
 * scrollable.
 */
package ui.photoedit;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bravolia.module.photoedit.databinding.PeFragmentToolEditBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import pager.FragmentPageAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import imagetools.ToolAbility;

import tool.Tool;

import kotlin.jvm.functions.Function0;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import photoedit.ToolFragment;

/**
 * 修图页
 */
public final class EditToolFragment extends ToolFragment {
    public final Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentToolEditBinding.class), this, LazyKt.lazy(new Function0<LifecycleOwner>() {
        @Override
        public final LifecycleOwner invoke() {
            LifecycleOwner viewLifecycleOwner = EditToolFragment.this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            return viewLifecycleOwner;
        }
    }));

    public EditToolFragment(ToolAbility editToolAbility) {
        super(editToolAbility);
        Intrinsics.checkNotNullParameter(editToolAbility, "editToolAbility");
    }

    /**
     * A null title or icon is skipped, so the tab keeps what it already had there.
     */
    public static final void bindTab(List editSets, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(editSets, "$editSets");
        Intrinsics.checkNotNullParameter(tab, "tab");
        String title = ((Tool) editSets.get(position)).getTitle();
        if (title != null) {
            tab.setText(title);
        }

        Drawable icon = ((Tool) editSets.get(position)).getIcon();
        if (icon != null) {
            tab.setIcon(icon);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        PeFragmentToolEditBinding binding = this.getToolEditBinding();
        ViewPager2 vp2 = binding.viewPager;
        List editSets = this.getToolAbility().getTools();
        // Pages change only through the tabs.
        vp2.setUserInputEnabled(false);
        // Keeps every tool page alive. ViewPager2 rejects a limit of 0, so an empty tool list
        // throws here.
        vp2.setOffscreenPageLimit(editSets.size());
        // Using the child fragment manager ties the pages to this fragment's lifecycle.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentPageAdapter adapter = new FragmentPageAdapter(fragmentManager) {
            @Override
            public Fragment createFragment(int position) {
                return ((Tool) editSets.get(position)).getFragment();
            }

            @Override
            public int getItemCount() {
                return editSets.size();
            }
        };
        vp2.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> EditToolFragment.bindTab(editSets, tab, position));
        // attach must follow setAdapter, because TabLayoutMediator throws when the pager has no
        // adapter.
        mediator.attach();
        if (editSets.size() > 4) {
            // 0 is TabLayout.MODE_SCROLLABLE: five tools give a scrolling strip, while four keep
            // the mode from the layout.
            binding.tabLayout.setTabMode(0);
        }

        // Makes this fragment available to layout expressions.
        binding.setFragment(this);
        return this.getToolEditBinding().getRoot();
    }

    public final PeFragmentToolEditBinding getToolEditBinding() {
        return (PeFragmentToolEditBinding) this.binding.getValue();
    }
}
