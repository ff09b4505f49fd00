/*
 * A horizontal RecyclerView that shows SelectableItem entries through a MultiTypeAdapter and
 * tracks which one is checked. setItems refills the items list read by the adapter and by the
 * spacing decoration, and defers the refresh until the view has a size. onItemClick and
 * setSelectedItem both go through updateSelection, which checks the item whose id matches,
 * unchecks the rest and brings it into view. With the scroll flag set, CenterSmoothScroller
 * centres the item; without it the list jumps. The gap between items is a fixed XML value, or is
 * computed from the view's width and height and a visible-count attribute.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ItemClickListener;
import viewbinding.ViewBindingAdapter;
import viewbinding.ViewBindingItem;

import java.util.ArrayList;
import java.util.List;

import com.melmevan.screenrecorder.R;

import kotlin.Unit;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.OneToManyFlow;

import app.gesture2.ViewExtensionsKt;

import app.util.CollectionUtil;

public class HorizontalSelectLayout extends RecyclerView implements ItemClickListener {

    public MultiTypeAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter at construction and read by itemDecoration; setItems refills it in
     * place.
     */
    public List<SelectableItem> items = new ArrayList<>();

    /**
     * Index last targeted by smoothScrollToCentered. It starts at 0, so a first request for
     * position 0 is ignored.
     */
    public int selectedPosition;
    /**
     * -1, the attribute default, means the gap is computed in itemDecoration.
     */
    public int fixedSpacing;
    /**
     * 0 means no visible-count rule applies.
     */
    public int visibleItemCount;

    public HorizontalSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSelectLayout, 0, 0);
        fixedSpacing = typedArray.getDimensionPixelSize(R.styleable.HorizontalSelectLayout_horizontal_select_spacing, -1);
        visibleItemCount = typedArray.getInteger(R.styleable.HorizontalSelectLayout_horizontal_select_visible_count, 0);
        typedArray.recycle();

        adapter = new MultiTypeAdapter(items);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(itemDecoration);
    }

    public interface SelectableItem extends ViewBindingItem {
        boolean isSelectable();

        boolean isCheckable();

        boolean isChecked();

        boolean isUncheckable();

        int getItemId();

        void setChecked(boolean checked);

        void onItemClick();
    }

    /**
     * Used as the whenLaidOut callback in setItems; it always returns null.
     */
    public final Unit refreshAfterLayout(View layoutDoneView) {
        adapter.notifyDataSetChanged();
        return null;
    }

    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The formulas below treat each item as a square whose side equals the view's height.
            int width = parent.getWidth();
            int height = parent.getHeight();

            int childPosition = parent.getChildAdapterPosition(view);
            int spacing;
            if (fixedSpacing != -1) {
                spacing = fixedSpacing;
            } else if (visibleItemCount > items.size()) {
                spacing = (width - Math.round(height * (float) items.size())) / (items.size() + 1);
            } else if (visibleItemCount > 0) {
                // Leaves room for visibleItemCount items plus half of one more: width 1000, height
                // 100 and count 3 give (1000-350)/3 = 216.
                spacing = (width - Math.round(height * (float) (visibleItemCount + 0.5f))) / visibleItemCount;
            } else if (items.size() > 1) {
                // With no count, items fill the width with gaps only between them: width 1000,
                // height 100 and 5 items give (1000-500)/4 = 125.
                spacing = (width - Math.round(height * (float) items.size())) / (items.size() - 1);
            } else {
                // A single item has no gap to fill
                spacing = 0;
            }

            // More items than fit would give a negative gap, so the gap is clamped to 0.
            if (spacing < 0) {
                spacing = 0;
            }

            // In the equal-gap case the outer edges get a full gap, and each inner gap is split
            // into halves on the two neighbours.
            if (visibleItemCount > items.size()) {
                if (childPosition == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = spacing / 2;
                }

                if (childPosition < items.size() - 1) {
                    outRect.right = spacing / 2;
                } else {
                    outRect.right = spacing;
                }
            } else {
                // Otherwise only a right gap is added, and the last item gets none.
                if (childPosition < items.size() - 1) {
                    outRect.right = spacing;
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, Object item) {
        if (item instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) item;
            // Non-selectable items ignore clicks. A checkable item is checked and scrolled to
            // before the item's own onItemClick runs.
            if (selectableItem.isSelectable()) {
                if (selectableItem.isCheckable()) {
                    updateSelection(selectableItem, true);
                }

                selectableItem.onItemClick();
            }
        }
    }

    public <T extends SelectableItem> OneToManyFlow<T> getItemsOfType(Class<T> typeClass) {
        return adapter.register(typeClass);
    }

    public <T extends SelectableItem> void setTypedListener(Class<T> typeClass, ViewBindingAdapter<T> typedListener) {
        adapter.register(typeClass, typedListener);
    }

    /**
     * Returns without scrolling when posIndex equals the last target; selectedPosition changes
     * only here.
     */
    public final void smoothScrollToCentered(int posIndex) {
        if (posIndex == selectedPosition) {
            return;
        }

        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(getContext());
        smoothScroller.setTargetPosition(posIndex);
        layoutManager.startSmoothScroll(smoothScroller);
        selectedPosition = posIndex;
    }

    /**
     * Items are matched by getItemId, not by identity.
     */
    public void updateSelection(SelectableItem item, boolean scroll) {
        if (item == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            SelectableItem rawItem = items.get(i);
            boolean isSelected = rawItem.getItemId() == item.getItemId();
            // Only items whose checked state differs from the target are changed. An item already
            // in its target state that reports isUncheckable is set unchecked, so clicking a
            // checked uncheckable item unchecks it.
            if (rawItem.isChecked() != isSelected) {
                rawItem.setChecked(isSelected);
                if (isSelected) {
                    // A scroll happens only when an item becomes checked, not when it was already
                    // checked.
                    if (scroll) {
                        smoothScrollToCentered(i);
                    } else {
                        // Without smooth scrolling the list jumps to the index before the checked
                        // item, and only when that index exceeds visibleItemCount. With count 4,
                        // an item at 5 gives 4 and no jump; an item at 7 jumps to 6.
                        final int checkedPosition = i - 1;
                        if (checkedPosition <= visibleItemCount) {
                            continue;
                        }

                        scrollToPosition(Math.max(0, checkedPosition));
                    }
                }
            } else if (rawItem.isUncheckable()) {
                rawItem.setChecked(false);
            }
        }
    }

    /**
     * When CollectionUtil.isEmpty reports the list as empty, the current items are kept.
     */
    public void setItems(List<? extends SelectableItem> items) {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);

        // The decoration reads the width and height, so with a zero size the refresh waits for
        // whenLaidOut.
        if (getWidth() == 0 || getHeight() == 0) {
            ViewExtensionsKt.whenLaidOut(this, this::refreshAfterLayout);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: 200 divided by densityDpi, which is 200 ms per inch of
            // travel on any screen.
            return 200f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the item's centre on the box's centre and ignores
            // snapPreference. A view at 300-400 in a box of 0-1000 gives 500 - 350 = 150.
            int viewMid = (viewStart) + (viewEnd - viewStart) / 2;
            int boxMid = (boxStart) + (boxEnd - boxStart) / 2;
            return boxMid - viewMid;
        }
    }

    /**
     * Selects the item without smooth scrolling.
     */
    public void setSelectedItem(SelectableItem checkableItem) {
        if (checkableItem == null) {
            return;
        }

        updateSelection(checkableItem, false);
    }
}
