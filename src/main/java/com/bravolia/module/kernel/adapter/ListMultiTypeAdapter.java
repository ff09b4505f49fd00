package com.bravolia.module.kernel.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A MultiType adapter whose list is replaced with submitList, dispatching only the rows the
 * callback tells apart.
 */
public class ListMultiTypeAdapter extends MultiTypeAdapter {
    private final DiffUtil.ItemCallback<Object> callback;

    public ListMultiTypeAdapter(DiffUtil.ItemCallback<Object> callback, List<?> items) {
        super(items);
        this.callback = callback;
    }

    public void submitList(List<?> list) {
        List<Object> old = getItems();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(old.get(oldPosition), list.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(old.get(oldPosition), list.get(newPosition));
            }
        });
        setItems(new ArrayList<>(list));
        diff.dispatchUpdatesTo(this);
    }

    /**
     * Null outside the list: the decorations ask with NO_POSITION for a row that is being removed.
     */
    public Object getItem(int position) {
        return position >= 0 && position < getItems().size() ? getItems().get(position) : null;
    }
}
