/*
 * ViewPager2 adapter whose pages are empty FrameLayouts, each with a generated id, that receive
 * the fragment for their position. Binding looks up that position's fragment in the SparseArray,
 * or creates and caches it, and stores it on the holder. showFragment then places the fragment
 * once the container is attached to a window, either by committing an add on first use or by
 * moving the fragment's existing view into the current container.
 */
package pager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewPager2 pages that each hold one fragment, added to the given fragment manager when its page
 * is first shown. Each position keeps its fragment.
 */
public abstract class FragmentPageAdapter extends RecyclerView.Adapter<FragmentPageAdapter.PageHolder> {

    public final FragmentManager fragmentManager;
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentPageAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The add transaction targets a container by id, so each container needs its own distinct
        // id.
        container.setId(View.generateViewId());
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }
        holder.fragment = fragment;
        // Only a container that is already attached is filled here; a detached one is filled later
        // by onViewAttachedToWindow.
        if (holder.itemView.isAttachedToWindow()) {
            showFragment(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        showFragment(holder);
    }

    /**
     * Adds the page's fragment into its container, or moves its view there if another page held it.
     */
    public final void showFragment(PageHolder holder) {
        final Fragment fragment = holder.fragment;
        final FrameLayout container = (FrameLayout) holder.itemView;
        // Nothing is done once the manager has saved its state, since committing a transaction
        // then throws IllegalStateException.
        if (fragment == null || fragmentManager.isStateSaved()) {
            return;
        }
        if (!fragment.isAdded()) {
            container.removeAllViews();
            // commitNow adds the fragment synchronously, so a later rebind sees isAdded as true
            // and takes the move path instead.
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNow();
            return;
        }
        final View view = fragment.getView();
        // A recycled container may still hold another page's view. The fragment's view is detached
        // from its old parent first, because a view can have only one parent.
        if (view != null && view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public Fragment fragment;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
