/*
 * Shows a video tool's panel. The binding is created lazily against the view lifecycle.
 * onCreateView reads the ability's tab items, gives each one a ViewPager2 page, and labels the
 * matching tab with its title and icon.
 */
package toolpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentToolEditBinding;
import com.google.android.material.tabs.TabLayoutMediator;

import app.fitmode.FitModeHost;
import app.tabs.TabItem;

import fragment.ToolFragment;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import pager.FragmentPageAdapter;

/**
 * A video tool's panel: the pages of its ability's tab items, with their tabs between a close and
 * a done button.
 */
public final class ToolTabsFragment extends ToolFragment {
    /**
     * The lifecycle owner is read lazily because getViewLifecycleOwner throws when no view exists
     * yet. For the same reason, getBinding must only be called while the view exists.
     */
    public final Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(VeFragmentToolEditBinding.class), this, LazyKt.lazy(() -> (LifecycleOwner) getViewLifecycleOwner()));

    public ToolTabsFragment(FitModeHost toolAbility) {
        super(toolAbility);
    }

    public final VeFragmentToolEditBinding getBinding() {
        return (VeFragmentToolEditBinding) binding.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VeFragmentToolEditBinding binding = getBinding();
        // The adapter and the mediator both capture this list, so the page count and tab labels
        // follow the list as read here.
        List<TabItem> items = getToolAbility().getTabItems();
        ViewPager2 viewPager = binding.viewPager;
        // User swipes cannot change pages; the mediator still switches the page when a tab is
        // selected.
        viewPager.setUserInputEnabled(false);
        // Every page stays alive. With three items, all three tab fragments remain created while
        // the panel shows.
        viewPager.setOffscreenPageLimit(items.size());
        viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager()) {
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) items.get(position).getTabFragment();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        new TabLayoutMediator(binding.tabLayout, viewPager, (tab, position) -> {
            TabItem item = items.get(position);
            // A null title or icon leaves that part of the tab unset, so a tab can be text-only or
            // icon-only.
            if (item.getTitle() != null) {
                tab.setText(item.getTitle());
            }
            if (item.icon != null) {
                tab.setIcon(item.icon);
            }
        }).attach();
        // Exposes this fragment to the layout as a variable, for the close and done buttons to
        // use.
        binding.setFragment(this);
        return binding.getRoot();
    }
}
