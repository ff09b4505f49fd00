/*
 * Adapts a view click into a call that also passes a fixed index set at construction, letting one
 * callback serve several views and tell them apart.
 */
package app.listener;

import android.view.View;

/**
 * 传递index的点击事件
 */
public final class IndexClickListener implements View.OnClickListener {

    public final OnIndexClickListener callback;

    public final int index;

    public IndexClickListener(OnIndexClickListener callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onIndexClick(index, v);
    }

    public interface OnIndexClickListener {
        /**
         * on item click callback
         */
        void onIndexClick(final int index, View v);
    }
}
