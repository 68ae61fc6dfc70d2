// Stand-in for the Varioqub config SDK (not served by any registry): the fetchConfig result callback.
package com.yandex.varioqub.config

interface OnFetchCompleteListener {
    fun onSuccess()

    fun onError(message: String)
}
