/*
 * Runs one of two actions chosen by kind: 0 asks the activity to request the order, and any other
 * value logs that notifications were turned on and opens the app's notification settings.
 */
package order

import android.content.Intent
import android.provider.Settings
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class NotificationSettingsAction(val activity: OrderActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.requestOrder()
            }
            else -> {
                AnalyticsEvents.sendEvent("order notifications enabled", mapOf("turn on" to true))
                // The settings screen opens in a new task and gets the package under the standard
                // settings extra and also under the plain "app_package" and "app_uid" keys.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    .putExtra("app_package", activity.packageName)
                    .putExtra("app_uid", activity.applicationInfo.uid)

                activity.startActivity(intent)
            }
        }
    }
}
