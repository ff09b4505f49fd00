/*
 * Registers a ViewPager page-change listener assembled from three optional lambdas and returns the
 * registered listener object. Each callback boxes its primitive arguments into Integer and Float
 * for the Function types and skips lambdas that are null. The $default variant nulls lambdas whose
 * mask bit is set.
 */
package app.view.ext;

import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

/**
 * Description:
 *  ViewPagerKt
 */
public final class ViewPagerKt {
    public static final ViewPager.OnPageChangeListener addPageChangeListener(
            ViewPager pager,
            Function3<? super Integer, ? super Float, ? super Integer, Unit> onPageScrolled,
            Function1<? super Integer, Unit> onPageSelected,
            Function1<? super Integer, Unit> onPageScrollStateChanged
    ) {
        Intrinsics.checkNotNullParameter(pager, "<this>");
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageScrolled != null) {
                    // The Function interfaces take objects, so the position, offset and pixel
                    // values are boxed before invoke.
                    Integer val1 = position;
                    Float val2 = positionOffset;
                    Integer val3 = positionOffsetPixels;
                    onPageScrolled.invoke(val1, val2, val3);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageSelected != null) {
                    Integer val1 = position;
                    onPageSelected.invoke(val1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageScrollStateChanged != null) {
                    Integer val1 = state;
                    onPageScrollStateChanged.invoke(val1);
                }
            }
        };

        // This adds rather than replaces, so each call stacks another listener on the pager.
        pager.addOnPageChangeListener(listener);
        return listener;
    }

    // Callbacks whose bit is set in the mask default to null.
    public static ViewPager.OnPageChangeListener addPageChangeListener$default(ViewPager pager, Function3 onPageScrolled, Function1 onPageSelected, Function1 onPageScrollStateChanged, int mask, Object marker) {
        // The bits are 1 onPageScrolled, 2 onPageSelected and 4 onPageScrollStateChanged. Example:
        // mask 6 keeps only onPageScrolled. The marker is unused.
        if ((mask & 1) != 0) {
            onPageScrolled = (Function3) null;
        }

        if ((mask & 2) != 0) {
            onPageSelected = (Function1) null;
        }

        if ((mask & 4) != 0) {
            onPageScrollStateChanged = (Function1) null;
        }

        return addPageChangeListener(pager, onPageScrolled, onPageSelected, onPageScrollStateChanged);
    }
}
