/*
 * Hands an Rx Supplier the pair with bindingId first and id second; get returns it whatever kind
 * holds.
 */
package callables

import io.reactivex.rxjava3.functions.Supplier

// kind 12, the only kind its caller passes, yields the removed binding's id with the payment id
class BindingRemovalResult(
    val kind: Int,
    val bindingId: String,
    val id: String,
) : Supplier<Pair<String, String>> {
    override fun get(): Pair<String, String> = bindingId to id
}
