package viewbinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBind;

import kotlin.jvm.internal.Intrinsics;

public final class ViewBindingViewHolder<T extends ViewBindingItem> extends RecyclerView.ViewHolder {

    public final ViewModel viewModelStoreOwner;
    public final LifecycleOwner lifecycleOwner;
    public T data;
    public final ViewBind viewBind;

    public ViewBindingViewHolder(ViewBind viewBind, ViewModel viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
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

    public final ViewBind getViewBind() {
        return this.viewBind;
    }
}
