/*
 * Wraps a ViewModelProvider that is built once, at construction, from the owner's store, the given
 * factory and the owner's creation extras. getViewModel then fetches instances by class, under a
 * key built from the class's qualified name.
 */
package app.dispatch2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Built copy of kind 17 of the R8-merged [CartListener]: the view models of an owner, created
 * through the given factory.
 */
class ViewModelLookup(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) {

    val provider: ViewModelProvider

    init {
        val store = owner.viewModelStore
        // Creation extras come from the owner's defaults when it provides them, else Empty.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // The store keeps instances by key, so repeated getViewModel calls for one class return
        // the same view model, and the factory runs only for the first call.
        provider = ViewModelProvider(store, factory, extras)
    }

    /**
     * The key has the same format as ViewModelProvider's default key. Local and anonymous classes
     * have no qualified name and are rejected.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val kotlinClass = modelClass.kotlin
        val qualifiedName = kotlinClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
        @Suppress("UNCHECKED_CAST")
        return provider.get(key, modelClass as Class<ViewModel>)
    }
}
