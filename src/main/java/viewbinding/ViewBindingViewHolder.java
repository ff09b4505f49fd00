package viewbinding;

import androidx.lifecycle.p_2;
import androidx.lifecycle.r0_2;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import internal.Intrinsics;

public final class ViewBindingViewHolder<T extends ViewBindingItem> extends RecyclerView.ViewHolder {

    public final r0_2 viewModelStoreOwner;
    public final p_2 lifecycleOwner;
    public T data;
    public final ViewDataBinding viewBind;

    public ViewBindingViewHolder(ViewDataBinding viewBind, r0_2 viewModelStoreOwner, p_2 lifecycleOwner) {
        // getRoot runs before the named check, so a null viewBind throws NullPointerException
        // here.
        super(viewBind.getRoot());
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        this.viewBind = viewBind;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void bindData(T data) {
        Intrinsics.checkNotNullParameter(data, "data");
        data.bind(this.viewBind, this.viewModelStoreOwner, this.lifecycleOwner);
        // Stored only after bind returns; if bind throws, the previous item stays.
        this.data = data;
    }

    public final ViewDataBinding getViewBind() {
        return this.viewBind;
    }
}
