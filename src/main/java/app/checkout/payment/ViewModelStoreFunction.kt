/*
 * Resolves the lazy ViewModelStoreOwner on first use. Kind 0 returns its ViewModelStore. Any other
 * kind returns its default CreationExtras, or CreationExtras.Empty when the owner has no default
 * factory.
 */
package app.checkout.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreFunction(@JvmField val lazy: Lazy<Any?>, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (lazy.value as ViewModelStoreOwner).viewModelStore
            else -> return (lazy.value as ViewModelStoreOwner).let {
                if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        }
    }
}
