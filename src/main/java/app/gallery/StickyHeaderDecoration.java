/*
 * Draws a copy of the current section's header pinned at the top of a RecyclerView and pushes it
 * up, clipped or faded, when the next header reaches it. onDrawOver finds the top child, walks
 * back with isHeader to that child's header position, and gets a bound, measured header view from
 * bindHeaderView, which keeps it as a (position, holder) pair in cachedHeader. The cache is
 * cleared when the adapter reports onChanged and on every layout change of the RecyclerView. When
 * hasScrollListener is true, touches go through a gesture handler, so a tap inside the drawn
 * header's hit rect performs a click on it.
 */
package app.gallery;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture2.GestureHandler;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Takes an adapter position and must return true for section header items.
     */
    public final Function1<Integer, Boolean> isHeader;
    /**
     * The last top child seen; it is reused when no child lies under the top padding.
     */
    public View headerView;
    /**
     * When true, a pushed header fades out; when false, it is clipped.
     */
    public final boolean fadeHeader;
    public GestureHandler gestureDetector;
    /**
     * The header's adapter position paired with its bound holder; null forces bindHeaderView to
     * build a new one.
     */
    public Pair<Integer, ? extends RecyclerView.ViewHolder> cachedHeader;
    public final boolean hasScrollListener;
    /**
     * A reused rect that isHeaderHit refreshes from the cached header; it keeps its last value,
     * empty at first, when no header is cached.
     */
    public Rect headerHitRect;

    public StickyHeaderDecoration(RecyclerView recyclerView, boolean fadeHeader, Function1<? super Integer, Boolean> isHeader, boolean hasScrollListener) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(isHeader, "isHeader");
        this.fadeHeader = fadeHeader;
        this.isHeader = (Function1<Integer, Boolean>) isHeader;
        this.hasScrollListener = hasScrollListener;
        this.headerHitRect = new Rect();
        this.gestureDetector = new GestureHandler(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // The header is laid out at the origin by measureAndLayoutHeader, so the hit rect runs
            // from (0,0) to its measured size, and the event's coordinates are tested against it.
            public final boolean isHeaderHit(MotionEvent motionEvent) {
                View view;
                Pair cachedHeader = StickyHeaderDecoration.getCachedHeader(StickyHeaderDecoration.this);
                if (cachedHeader != null) {
                    RecyclerView.ViewHolder second = (RecyclerView.ViewHolder) cachedHeader.getSecond();
                    if (second != null && (view = second.itemView) != null) {
                        view.getHitRect(StickyHeaderDecoration.getHeaderHitRect(StickyHeaderDecoration.this));
                    }
                }
                return StickyHeaderDecoration.getHeaderHitRect(StickyHeaderDecoration.this).contains((int) motionEvent.getX(), (int) motionEvent.getY());
            }

            @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
            public boolean onDown(MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return isHeaderHit(motionEvent);
            }

            @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                boolean clicked = false;
                // A tap counts only inside the hit rect, and the result of performClick becomes
                // the return value.
                if (isHeaderHit(motionEvent)) {
                    Pair cachedHeader = StickyHeaderDecoration.getCachedHeader(StickyHeaderDecoration.this);
                    if (cachedHeader != null) {
                        RecyclerView.ViewHolder second = (RecyclerView.ViewHolder) cachedHeader.getSecond();
                        if (second != null) {
                            View view = second.itemView;
                            if (view != null) {
                                clicked = view.performClick();
                            }
                        }
                    }
                }
                return clicked;
            }
        });
        // The observer is added only if an adapter is already set when the decoration is built.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Only onChanged is overridden here, so only a full data change clears the cache
            // through this observer.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
                public void onChanged() {
                    StickyHeaderDecoration.setCachedHeader(StickyHeaderDecoration.this, null);
                }
            });
        }
        final StickyHeaderDecoration stickyHeaderDecoration = this;
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                StickyHeaderDecoration.resetCachedHeader(stickyHeaderDecoration, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        });
        // Touch routing is set up only when hasScrollListener is true; otherwise the header is
        // drawn but ignores taps.
        if (hasScrollListener) {
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView touchedView, MotionEvent motionEvent) {
                    Intrinsics.checkNotNullParameter(touchedView, "recyclerView");
                    Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                    // When handleTouch returns true, the RecyclerView intercepts the gesture and
                    // its children do not receive it.
                    return StickyHeaderDecoration.getGestureDetector(StickyHeaderDecoration.this).handleTouch(motionEvent);
                }
            });
        }
    }

    /**
     * The layout arguments are ignored; any layout change drops the cached header so it is rebound
     * at the new size.
     */
    public static final void resetCachedHeader(StickyHeaderDecoration stickyHeaderDecoration, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(stickyHeaderDecoration, "stickyHeaderDecoration");
        stickyHeaderDecoration.cachedHeader = null;
    }

    public final void drawHeader(Canvas canvas, View view, int offsetTop) {
        canvas.save();
        // The header view is laid out at the origin, so this translation places it at offsetTop.
        canvas.translate(0.0f, offsetTop);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the first child whose decorated bounds, including margins and decoration insets,
     * contain y, with the top inclusive and the bottom exclusive; it returns null when y falls
     * outside every child.
     */
    public final View findChildAtY(RecyclerView recyclerView, int y) {
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = recyclerView.getChildAt(index);
            Rect rect = new Rect();
            recyclerView.getDecoratedBoundsWithMargins(childAt, rect);
            if (rect.bottom > y && rect.top <= y) {
                return childAt;
            }
        }
        return null;
    }

    // Walks back to the nearest header position, or -1 if there is none
    public final int findHeaderPosition(int position) {
        // isHeader is checked before stepping back; if only 0 and 5 are headers, position 7 checks
        // 7 and 6 and then returns 5.
        while (!this.isHeader.invoke(Integer.valueOf(position)).booleanValue()) {
            position--;
            if (position < 0) {
                return -1;
            }
        }
        return position;
    }

    /**
     * Draws the pinned header moved up so that its bottom meets the top of the next header. That
     * header takes the pinned slot as it scrolls in.
     */
    public final void drawPushedHeader(Canvas canvas, View view, View nextHeader, int offsetTop) {
        canvas.save();
        if (!this.fadeHeader) {
            // Clipping to the header's usual slot, from offsetTop to offsetTop plus its height,
            // keeps the moved-up part out of the top padding.
            canvas.clipRect(0, offsetTop, canvas.getWidth(), view.getHeight() + offsetTop);
        } else {
            // The alpha falls as the next header nears the top: a next header with top 150,
            // offsetTop 50 and height 200 gives (100 / 200) * 255 = 127.
            canvas.saveLayerAlpha(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), (int) (((float) (nextHeader.getTop() - offsetTop) / nextHeader.getHeight()) * 255));
        }
        // For example, a header 120 tall with the next header's top at 90 is drawn from -30, so 30
        // px sit above the origin.
        canvas.translate(0.0f, nextHeader.getTop() - view.getHeight());
        view.draw(canvas);
        // saveLayerAlpha pushed a second save, so the fade path must restore twice.
        if (this.fadeHeader) {
            canvas.restore();
        }
        canvas.restore();
    }

    public StickyHeaderDecoration(RecyclerView recyclerView, boolean fadeHeader, Function1 isHeader, boolean hasScrollListener, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 sets fadeHeader to false and bit 8 sets hasScrollListener to true.
        this(recyclerView, (mask & 2) != 0 ? false : fadeHeader, isHeader, (mask & 8) != 0 ? true : hasScrollListener);
    }

    /**
     * Returns null when there is no adapter or no header at or before position. The cached holder
     * is reused when it matches both the header position and the view type; otherwise a new holder
     * is created and bound through the adapter outside RecyclerView recycling, then measured, laid
     * out and cached.
     */
    public final View bindHeaderView(int position, RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        View view = null;
        if (adapter == null) {
            return null;
        }
        int findHeaderPosition = findHeaderPosition(position);
        if (findHeaderPosition == -1) {
            return null;
        }
        RecyclerView.Adapter adapter1 = recyclerView.getAdapter();
        if (adapter1 != null) {
            int viewType = adapter1.getItemViewType(findHeaderPosition);
            Pair<Integer, ? extends RecyclerView.ViewHolder> pair = this.cachedHeader;
            // A cache hit needs the same header position and the same view type, so a type change
            // at that position rebuilds the holder.
            if (pair != null && pair.getFirst().intValue() == findHeaderPosition) {
                Pair<Integer, ? extends RecyclerView.ViewHolder> pair2 = this.cachedHeader;
                if (pair2 != null) {
                    RecyclerView.ViewHolder cachedHolder = pair2.getSecond();
                    if (cachedHolder != null && cachedHolder.getItemViewType() == viewType) {
                        Pair<Integer, ? extends RecyclerView.ViewHolder> pair3 = this.cachedHeader;
                        if (pair3 != null) {
                            RecyclerView.ViewHolder currentHolder = pair3.getSecond();
                            if (currentHolder != null) {
                                view = currentHolder.itemView;
                            }
                        }
                        return view;
                    }
                }
            }
            RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
            RecyclerView.ViewHolder headerHolder;
            if (adapter2 != null) {
                // This holder is never attached to the RecyclerView; it exists only to be drawn
                // onto the canvas.
                headerHolder = adapter2.createViewHolder(recyclerView, viewType);
            } else {
                headerHolder = null;
            }
            if (headerHolder != null) {
                RecyclerView.Adapter adapter3 = recyclerView.getAdapter();
                if (adapter3 != null) {
                    adapter3.bindViewHolder(headerHolder, findHeaderPosition);
                }
                View itemView = headerHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "headerHolder.itemView");
                // It is measured and laid out before caching so it has a size for drawing and for
                // the hit rect.
                measureAndLayoutHeader(recyclerView, itemView);
                this.cachedHeader = TuplesKt.to(Integer.valueOf(findHeaderPosition), headerHolder);
            }
            if (headerHolder != null) {
                view = headerHolder.itemView;
            }
        }
        return view;
    }

    public static final Pair getCachedHeader(StickyHeaderDecoration decoration) {
        return decoration.cachedHeader;
    }

    public static final GestureHandler getGestureDetector(StickyHeaderDecoration decoration) {
        return decoration.gestureDetector;
    }

    public static final Rect getHeaderHitRect(StickyHeaderDecoration decoration) {
        return decoration.headerHitRect;
    }

    public final void measureAndLayoutHeader(ViewGroup viewGroup, View view) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewGroup.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is exactly the parent width less horizontal padding, adjusted by the view's layout
        // params; the height spec uses mode 0 (UNSPECIFIED), so the header can take its natural
        // height.
        view.measure(ViewGroup.getChildMeasureSpec(makeMeasureSpec, viewGroup.getPaddingLeft() + viewGroup.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(viewGroup.getHeight(), 0), viewGroup.getPaddingTop() + viewGroup.getPaddingBottom(), view.getLayoutParams().height));
        // The view is laid out at the origin, and the drawing code moves it with canvas
        // translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static final void setCachedHeader(StickyHeaderDecoration decoration, Pair pair) {
        decoration.cachedHeader = pair;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        View view;
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        // The child under the top-left corner inside the padding is the first visible item.
        View findChildViewUnder = recyclerView.findChildViewUnder(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop());
        // When no child is there, such as over a gap, the last seen child is used; with neither,
        // nothing is drawn.
        if (findChildViewUnder == null && (findChildViewUnder = this.headerView) == null) {
            return;
        }
        this.headerView = findChildViewUnder;
        // -1 means the child has no adapter position, such as a stale headerView, so nothing is
        // drawn.
        int childPosition = recyclerView.getChildAdapterPosition(findChildViewUnder);
        if (childPosition == -1 || (view = bindHeaderView(childPosition, recyclerView)) == null) {
            return;
        }
        // Finds the child lying just below where the pinned header ends.
        View findChildAtY = findChildAtY(recyclerView, view.getBottom() + recyclerView.getPaddingTop());
        if (findChildAtY == null) {
            return;
        }
        // If that child is itself a header, it is pushing the pinned one up; otherwise the pinned
        // header is drawn in place.
        boolean booleanValue = this.isHeader.invoke(Integer.valueOf(recyclerView.getChildAdapterPosition(findChildAtY))).booleanValue();
        int paddingTop = recyclerView.getPaddingTop();
        if (!booleanValue) {
            drawHeader(canvas, view, paddingTop);
        } else {
            drawPushedHeader(canvas, view, findChildAtY, paddingTop);
        }
    }
}
