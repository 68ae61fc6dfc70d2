/*
 * Ignores its argument and always returns the response it was built with, putting that response in
 * place of a chain's value.
 */
package app.cart.list

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse

/**
 * Kind 0 gives back the validation [response] once the steps before it have passed.
 */
class ValidationMapper(private val kind: Int, private val response: CartValidationResponse) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = response
}
