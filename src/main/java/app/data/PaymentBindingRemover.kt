package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import callables.BindingRemovalResult
import com.telvavik.deliveryguru.data.api.models.DeletePaymentBindingRequest

class PaymentBindingRemover(val api: ApiService) {
    /**
     * Sends the removal for bindingId and then yields a result carrying both bindingId and id.
     */
    fun deletePaymentBinding(customerId: String?, id: String, bindingId: String): Q6.f_2<*> {
        val request = DeletePaymentBindingRequest(customerId, bindingId)
        val completable = api.removeBinding(request)
        val result = BindingRemovalResult(12, bindingId, id)
        return Q6.f_2(completable, result)
    }
}
