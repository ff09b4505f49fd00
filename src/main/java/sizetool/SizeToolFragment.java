/*
 * Builds the video editor's tool strip. It inflates the list binding and makes each row an action
 * row whose click listener is the strip layout. It then fills the strip with four items, each
 * pairing an icon name and title with a tool ability bound to the hosting activity. The strip
 * shows the items in list order.
 */
package sizetool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravolia.module.videoedit.databinding.VeItemActionBinding;
import com.bravolia.module.videoedit.databinding.VeListEditToolBinding;
import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import app.tabs.SelectItem;
import app.video.player.BR;
import app.util.ResourceUtil;
import app.video.player.VideoPlayerHost;

import java.util.ArrayList;
import java.util.Arrays;

import player.ItemIds;
import player.Strings;

import video.tool.BackgroundToolAbility;
import video.tool.FitToolAbility;
import video.tool.SpeedToolAbility;
import video.tool.TrimToolAbility;

import viewbinding.ViewBindingAdapter;
import viewbinding.ViewBindingViewHolder;

/**
 * The editor's tool bar: Trim, Speed, Fit and Background. Picking one runs its ability, which
 * opens the tool's panel.
 */
public class SizeToolFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VeListEditToolBinding binding = VeListEditToolBinding.inflate(inflater, container, false);
        // The view's lifecycle owner is used rather than the fragment's, so observers in the
        // layout stop when the view is destroyed, even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The activity must implement VideoPlayerHost, or this cast throws ClassCastException.
        VideoPlayerHost host = (VideoPlayerHost) requireActivity();
        // Each tool is a plain action row; a tap goes to the strip, which runs the item's ability.
        HorizontalSelectLayout layout = binding.layout;
        layout.setTypedListener(SelectItem.class, new ViewBindingAdapter<SelectItem>(getViewLifecycleOwner(), null, VeItemActionBinding.class) {
            @Override
            public void onBindViewHolder(ViewBindingViewHolder<SelectItem> holder, SelectItem item) {
                // super binds the item's data first; only then is the click variable set on the
                // same row binding.
                super.onBindViewHolder(holder, item);
                holder.getViewBind().setVariable(BR.clickListener, layout);
            }
        });
        // Arrays.asList returns a fixed-size list, and copying it into an ArrayList gives the
        // binding a resizable one.
        binding.setItems(new ArrayList<>(Arrays.asList(
                new SelectItem(ItemIds.trim, GoogleMaterial.Icon.gmd_content_cut.name(), ResourceUtil.getString4(Strings.trim), new TrimToolAbility(host), 0, false, false, false),
                new SelectItem(ItemIds.speed, GoogleMaterial.Icon.gmd_slow_motion_video.name(), ResourceUtil.getString4(Strings.speed), new SpeedToolAbility(host), 0, false, false, false),
                new SelectItem(ItemIds.fit, GoogleMaterial.Icon.gmd_aspect_ratio.name(), ResourceUtil.getString4(Strings.fit), new FitToolAbility(host), 0, false, false, false),
                new SelectItem(ItemIds.background, GoogleMaterial.Icon.gmd_format_color_fill.name(), ResourceUtil.getString4(Strings.background), new BackgroundToolAbility(host), 0, false, false, false))));
        // Only the root view is returned. The binding is a local, so the fragment keeps no
        // reference to it.
        return binding.getRoot();
    }
}
