/*
 * A ViewPager fills the frame and its adapter builds one fit-centred ImageView per entry of
 * images, handing each to the ImageLoader. setup stores the loader, replaces the list and jumps to
 * the start page; each page selection is passed to onPageChange. An optional overlay view is added
 * as a later child, so it draws above the pager. close does not hide or fade the view; it only
 * calls onDismiss.
 */
package imageviewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The content of the full-screen image viewer: the images one page each, swiped sideways, with the
 * overlay view on top. Closing tells onDismiss.
 */
public class ImageViewerView<T> extends FrameLayout {
    private final ViewPager pager;
    private final List<T> images = new ArrayList<>();
    private ImageLoader<T> imageLoader;
    private View overlayView;
    private ImageView transitionImageView;
    private boolean zoomingAllowed = true;
    private boolean swipeToDismissAllowed = true;
    private Function1<? super Integer, Unit> onPageChange;
    private Function0<Unit> onDismiss;

    public ImageViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChange != null) {
                    onPageChange.invoke(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Default-arguments constructor: bit 2 of mask replaces attrs with null and bit 4 replaces
     * defStyleAttr with 0, e.g. mask 6 gives (context, null, 0).
     */
    public ImageViewerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void setZoomingAllowed$cckit_kernel_release(boolean allowed) {
        zoomingAllowed = allowed;
    }

    public void setSwipeToDismissAllowed$cckit_kernel_release(boolean allowed) {
        swipeToDismissAllowed = allowed;
    }

    public void setContainerPadding$cckit_kernel_release(int[] padding) {
        // padding is read as left, top, right, bottom and needs at least four entries; it pads the
        // pager only, not the overlay.
        pager.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public void setImagesMargin$cckit_kernel_release(int margin) {
        pager.setPageMargin(margin);
    }

    public void setOverlayView$cckit_kernel_release(View view) {
        // The previous overlay is removed first, so at most one overlay child sits above the
        // pager; passing null just removes it.
        if (overlayView != null) {
            removeView(overlayView);
        }
        overlayView = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setOnPageChange$cckit_kernel_release(Function1<? super Integer, Unit> listener) {
        onPageChange = listener;
    }

    public void setOnDismiss$cckit_kernel_release(Function0<Unit> listener) {
        onDismiss = listener;
    }

    public void setup(List<? extends T> images, int startPosition, ImageLoader<T> imageLoader) {
        this.imageLoader = imageLoader;
        updateImages(images);
        // Runs after updateImages so the adapter already counts the new items; false jumps
        // straight to the page without a scroll animation.
        pager.setCurrentItem(startPosition, false);
    }

    public void updateImages(List<? extends T> images) {
        this.images.clear();
        this.images.addAll(images);
        // The constructor always sets the adapter, so getAdapter is not null here.
        pager.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /** The list's image that the viewer opens from and closes to. */
    public void updateTransitionImage(ImageView imageView) {
        transitionImageView = imageView;
    }

    public void open(ImageView transitionImageView, boolean animate) {
        this.transitionImageView = transitionImageView;
        setVisibility(VISIBLE);
        if (animate) {
            // Starts fully transparent and fades to opaque with the view's default animator;
            // without animate the view simply becomes visible at its current alpha.
            setAlpha(0f);
            animate().alpha(1f).start();
        }
    }

    /** Pages show images at their fitted size, so the viewer is never left zoomed in. */
    public boolean isScaled() {
        return false;
    }

    public void resetScale() {
    }

    public void close(boolean animate) {
        // Visibility and alpha are left as they are; the only effect is the onDismiss call, when
        // one is set.
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    public static void closeWithDefaults(ImageViewerView<?> view, boolean animate, int mask, Object unused) {
        // Default-arguments form of close: bit 1 of mask forces animate to false, e.g. mask 1
        // closes without animation whatever animate says.
        view.close((mask & 1) == 0 && animate);
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so a view belongs to the page whose
            // instantiateItem returned it.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every page makes each notifyDataSetChanged destroy and rebuild all
            // pages, so no page keeps an image of the old list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Before setup provides a loader, a page is an empty ImageView.
            if (imageLoader != null) {
                imageLoader.load(imageView, images.get(position));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
