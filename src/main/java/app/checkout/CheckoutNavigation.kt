package app.checkout

import android.app.Activity
import app.error.ErrorMapper

/**
 * Built anew for each activity that the injector fills, with that activity's error mapper.
 */
class CheckoutNavigation(val activity: Activity, val errorMapper: ErrorMapper)
