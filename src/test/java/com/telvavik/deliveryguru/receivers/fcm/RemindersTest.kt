/*
 * Checks that the reminder alarms the app schedules carry the expected trigger times and that,
 * when fired, they post the expected notification titles. Both tests read the shadowed
 * AlarmManager's scheduled list and the shadowed NotificationManager. The fire helper finds a
 * receiver's alarm, sends its PendingIntent, runs the main looper, and reads back the title of the
 * last notification.
 */
package com.telvavik.deliveryguru.receivers.fcm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.cart.CartManager
import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemindersTest : StandInServerTest() {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shadows expose what the app scheduled and posted without any real system service.
     */
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Fires the next alarm set for [receiver] and returns the notification's title. */
    private fun fire(receiver: Class<*>): String? {
        // Picks the most recent alarm whose PendingIntent targets this receiver class; last throws
        // if there is none, which fails the test.
        val alarm = alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.component?.className == receiver.name }
        alarm.operation!!.send()
        // The broadcast is handled on the main looper, so it is idled before the notification list
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when nothing has been posted.
        return notifications.allNotifications.lastOrNull()?.extras?.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString()
    }

    // Job 3: the first start sets the app-use reminder three days ahead; its alarm posts the notification.
    @Test
    fun theFirstStartSetsTheAppUseReminder() {
        // AppPreferences outlives Robolectric's per-test application: a first start has no time stored.
        AppPreferences.SHARED_PREFS.edit().remove("APPLICATION_USE_NOTIFICATION_TIME").commit()
        // Taken before launch, so the check below is a lower bound: three days is 259,200,000 ms.
        val before = System.currentTimeMillis()
        StartPath.launch()
        val notifyAt = AppPreferences.SHARED_PREFS.getLong("APPLICATION_USE_NOTIFICATION_TIME", 0)
        // The test expects the app-use reminder to be the next scheduled alarm.
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The stored preference and the alarm's trigger time must be the same value.
        assertEquals(notifyAt, alarm.triggerAtTime)
        assertTrue(notifyAt - before >= TimeUnit.DAYS.toMillis(3))
        assertEquals(context.getString(R.string.application_use_notification_title), fire(ApplicationUseReceiver::class.java))
    }

    // Job 4: on the menu, a cart with items sets the unfinished-cart reminder an hour ahead; emptied, it is cancelled.
    @Test
    fun aCartWithItemsSetsTheUnfinishedCartReminder() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val component = App.instance.component() as AppComponent
        // The cast reaches add and clear on CartManager.
        val cart = component.cartManager.get() as CartManager
        val store = component.menuRepository.get().store
        // The lookup runs on the io scheduler and is awaited, so the test thread gets the dish
        // directly; the !! fails the test if item 2001 is absent.
        val burger = Single.fromCallable { store.findItem(2001)!! }.subscribeOn(Schedulers.io()).blockingGet()
        val before = System.currentTimeMillis()
        cart.add(burger)
        // The menu is driven on before alarms are read, since the reminder is set in reaction to
        // the cart change.
        StartPath.nextScreen(menu, 2)
        val reminder = alarms.scheduledAlarms.lastOrNull { shadowOf(it.operation).savedIntent.component?.className == OrderCompleteReceiver::class.java.name }
        // One hour is 3,600,000 ms past the moment before the add.
        assertTrue(reminder!!.triggerAtTime - before >= TimeUnit.HOURS.toMillis(1))
        assertEquals(context.getString(R.string.order_complete_notification_title), fire(OrderCompleteReceiver::class.java))

        cart.clear()
        StartPath.nextScreen(menu, 2)
        // A cancelled alarm leaves the shadow's list, so no alarm may target OrderCompleteReceiver
        // any more.
        assertNull(alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == OrderCompleteReceiver::class.java.name })
    }
}
