package app.checkout3

import com.telvavik.deliveryguru.data.api.ApiService
import app.rx.applySchedulers

class CartStateSource {
    val api: ApiService

    /**
     * Every kind stores the same api, so kind doesn't change behaviour here.
     */
    constructor(api: ApiService, kind: Int) {
        when (kind) {
            1 -> this.api = api
            2 -> this.api = api
            else -> this.api = api
        }
    }

    // loads the region settings and stores them
    val cartState: Q6.c_2
        get() {
            val settings = api.getRegionSettings().applySchedulers()
            // Saving goes through ResponseMapper kind 0, which writes the settings to preferences.
            val saved = U6.e_2(settings, ResponseMapper(0, false), 0)
            return Q6.c_2(2, saved)
        }
}
