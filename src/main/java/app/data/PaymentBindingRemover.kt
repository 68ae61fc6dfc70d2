/*
 * Deletes a payment binding through the API. When the call completes, a BindingRemovalResult built
 * from the binding id and the given id is emitted; a failed call fails the Single.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import callables.BindingRemovalResult
import com.telvavik.deliveryguru.data.api.models.DeletePaymentBindingRequest
import io.reactivex.rxjava3.core.Single

class PaymentBindingRemover(val api: ApiService) {
    fun deletePaymentBinding(paymentMethod: String, id: String, bindingId: String): Single<*> {
        val request = DeletePaymentBindingRequest(paymentMethod, bindingId)
        val completable = api.removeBinding(request)
        val result = BindingRemovalResult(12, bindingId, id)
        // toSingle emits the result only when the Completable finishes without error.
        return completable.toSingle(result)
    }
}
