package viewbinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.drakeet.multitype.ItemViewDelegate;

import binding.ViewBind;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates one ViewBind class per holder and binds items through ViewBindingItem.
 */
public class ViewBindingAdapter<T extends ViewBindingItem> extends ItemViewDelegate<T, ViewBindingViewHolder<T>> {

    public final Class<? extends ViewBind> viewBindClass;
    public final LifecycleOwner lifecycleOwner;
    public final ViewModel viewModelStoreOwner;

    /**
     * Only viewBindClass must be non-null; both owners may be null and are passed on as is.
     */
    public ViewBindingAdapter(LifecycleOwner lifecycleOwner, ViewModel viewModelStoreOwner, Class<? extends ViewBind> viewBindClass) {
        Intrinsics.checkNotNullParameter(viewBindClass, "viewBindClass");
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.viewBindClass = viewBindClass;
    }

    public ViewBindingAdapter(Class<? extends ViewBind> viewBindClass) {
        // Without owners, holders and items receive null for both.
        this(null, null, viewBindClass);
    }

    @Override
    public ViewBindingViewHolder<T> onCreateViewHolder(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The holder takes the store owner first, then the lifecycle owner, the reverse of this
        // constructor's order.
        return new ViewBindingViewHolder<>(ViewBindingInflater.inflate(viewBindClass, LayoutInflater.from(context), parent), viewModelStoreOwner, lifecycleOwner);
    }

    @Override
    public void onBindViewHolder(ViewBindingViewHolder<T> holder, T item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bindData(item);
        // Set after bindData, so every rebind reapplies the owner, even when it is null.
        holder.getViewBind().setLifecycleOwner(lifecycleOwner);
    }
}
