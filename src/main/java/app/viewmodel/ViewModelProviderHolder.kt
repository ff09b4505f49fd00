/*
 * Returns a ViewModel from a store by key. A stored instance of the requested class is reused, and
 * the factory gets its requery callback. Otherwise the factory builds a new one from the extras
 * with the key added, and the result is stored under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.createViewModel
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import kotlin.reflect.KClass

internal class ViewModelProviderHolder(
  private val store: ViewModelStore,
  private val factory: ViewModelProvider.Factory,
  private val extras: CreationExtras
) {
  public fun <T : ViewModel> getViewModel(
    modelClass: KClass<T>,
    key: String = ViewModelProviders.getDefaultKey(modelClass)
  ): T {
    val viewModel = store[key]
    // This is false when the key is empty or holds another class. In that case a new instance
    // replaces the old entry.
    if (modelClass.isInstance(viewModel)) {
      (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
      @Suppress("UNCHECKED_CAST")
      return viewModel as T
    }
    // Copying keeps the shared extras unchanged when the key is added.
    val extras = MutableCreationExtras(this.extras)
    extras[ViewModelProviders.ViewModelKey] = key
    return createViewModel(factory, modelClass, extras).also { store.put(key, it) }
  }

}
