package com.bravolia.module.kernel.viewbind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util.Logger
import kotlin.reflect.KClass

class ViewBindingLazy<VB : ViewDataBinding>(@JvmField val viewBindingClazz: KClass<VB>,
                                            @JvmField val viewBindingGetter: ViewBindingGetter,
                                            @JvmField val lifecycleOwner: Lazy<LifecycleOwner>)
    : Lazy<VB>, LifecycleObserver {

    @JvmField
    var binding: VB? = null

    /**
     * Reflection finds the binding's static inflate(LayoutInflater, ViewGroup, boolean). Passing
     * false inflates against the container without attaching to it.
     */
    override val value: VB
        get() {
            var binding = binding
            try {
                if (null == binding) {
                    val method = viewBindingClazz.java.getMethod("inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java)
                    @Suppress("UNCHECKED_CAST")
                    binding = method.invoke(null, viewBindingGetter.layoutInflater, viewBindingGetter.container, false) as VB
                    binding.setLifecycleOwner(lifecycleOwner.value)
                    this.binding = binding
                    // ON_DESTROY clears the binding, so the next access inflates a new one.
                    lifecycleOwner.value.lifecycle.addObserver(this)
                }
            } catch (e: Exception) {
                // Failures are logged and then rethrown, so the caller still sees the original
                // exception.
                Logger.logError("ViewBinder", e, "inflate error")
                throw e
            }
            @Suppress("UNCHECKED_CAST")
            return binding as VB
        }

    override fun isInitialized(): Boolean {
        return binding != null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        binding = null
    }
}
