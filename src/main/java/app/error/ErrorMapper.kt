/*
 * Turns any throwable into the title and message of a ViewState. The string resources are chosen
 * from the ApiError code, and the server's own texts, when present, replace them.
 */
package app.error

import app.network.ApiError
import app.network.ApiErrorCode
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.ResourceManager
import state.ViewState

/**
 * The server's first error entry gives the title and message where it has them; the rest comes
 * from the texts for the errors the app raises itself, or the general ones.
 */
class ErrorMapper(private val resourceManager: ResourceManager) {

    fun map(error: Throwable): ViewState {
        val code = (error as? ApiError)?.code
        // Anything that isn't an ApiError has a null code and falls to the general texts, the same
        // as any code not listed here.
        val (titleId, messageId) = when (code) {
            ApiErrorCode.NO_INTERNET_CONNECTION -> R.string.error_no_internet_title to R.string.error_no_internet_message
            ApiErrorCode.CUSTOMER_BLOCKED -> R.string.error_customer_blocked_title to R.string.error_customer_blocked_message
            ApiErrorCode.CART_HAS_DELETED_ITEMS -> R.string.error_deleted_items_title to R.string.error_deleted_items_message
            else -> R.string.something_has_gone_wrong to R.string.error_try_again_later
        }
        // Each field falls back on its own, so an entry with a title but no description still uses
        // the resource message.
        val json = (error as? ApiError)?.errors?.firstOrNull()
        return ViewState(
            json?.title ?: resourceManager.getString(titleId),
            json?.description ?: resourceManager.getString(messageId)
        )
    }
}
