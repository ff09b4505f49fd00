package com.bravolia.module.kernel.widget.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Material's BottomNavigationView with the few extras the main screen uses: no shifting animation,
 * icon and label sizes, and a ViewPager kept in step with the selected item.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False keeps every item labelled and still when selected. */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        if (!enable) {
            setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        }
    }

    /** Icon size in dp (the larger side is used, icons are square). */
    public void setIconSize(float width, float height) {
        setItemIconSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(width, height),
                getResources().getDisplayMetrics())));
    }

    /** Label text size in sp. */
    public void setTextSize(float sp) {
        setTextSize(this, sp);
    }

    private static void setTextSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), sp);
            }
        }
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /** Item n selects page n and page n selects item n. */
    public void setupWithViewPager(final ViewPager viewPager, final boolean smoothScroll) {
        setOnItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    viewPager.setCurrentItem(i, smoothScroll);
                    break;
                }
            }
            return true;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    setCurrentItem(position);
                }
            }
        });
    }
}
