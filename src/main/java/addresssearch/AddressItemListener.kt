package addresssearch

import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity

/**
 * Listener of the address search rows; a chosen address is handed back through [activity].
 */
class AddressItemListener(val activity: AddressSearchActivity)
