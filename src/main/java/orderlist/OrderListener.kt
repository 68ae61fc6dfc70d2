package orderlist

import android.app.Activity

/**
 * What the rows of the orders list act on: the orders screen, which opens an order and asks
 * before hiding one.
 */
class OrderListener(val activity: Activity)
