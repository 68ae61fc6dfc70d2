/*
 * Entry screen that shows the splash layout, may hand a pushed link to activityLauncher and close,
 * drops an expired stored address, starts the presenter, and arms or cancels a one-time usage
 * reminder alarm. The presenter drives navigation through the SplashView callbacks: openMenuScreen
 * and openStartScreen both finish this activity, and onError shows an error state whose retry
 * simply calls presenter.start() again. The order in onCreate matters: binding and
 * viewStateManager must exist before presenter.start(), because onError uses viewStateManager, and
 * the link branch returns before the presenter is ever started.
 */
package com.telvavik.deliveryguru.ui.splash

import app.assets.AssetKeyProvider as ActivityLauncher
import app.logging.LogUtils
import app.checkout.ViewStateManager
import app.bridge.AddressPickerIntentFactory as AddressPickerIntents
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.databinding.ActivitySplashBinding
import com.telvavik.deliveryguru.receivers.fcm.ApplicationUseReceiver
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.SharedInstance
import dagger.hilt.android.AndroidEntryPoint
import app.checkout4.SplashPresenter
import i6.SplashView
import javax.inject.Inject
import org.joda.time.DateTime as ComparableItem
import n9.TimeProvider
import app.ui.base.BaseActivity as BaseActivity2
import app.dispatch.ActivityMemberInjector

@AndroidEntryPoint
class SplashActivity : BaseActivity2(), SplashView {
    init {
        // What the screen's generated Hilt base does: inject the members once a context is there.
        addOnContextAvailableListener(ActivityMemberInjector(this, 21))
    }

    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    private lateinit var binding: ActivitySplashBinding
    private lateinit var viewStateManager: ViewStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        LogUtils.log("Intent data = ${intent.data}")
        // Logs every extra on one line as (key, value) pairs, e.g. two extras give "Intent params
        // = (a, 1)(b, 2)"; nothing is logged when there are no extras.
        intent.run {
            intent.extras?.let {
                var log = "Intent params = "
                for (key in it.keySet()) {
                    val value = it[key]
                    log = "$log($key, $value)"
                }
                LogUtils.log(log)
            }
        }

        // Created before presenter.start() so that an error reported during start already has a
        // view state manager to show it.
        viewStateManager = ViewStateManager(binding.root, binding.content)
        // A launch from the recents list carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY along with
        // the original extras, so the link branch is skipped then and an old link is not opened
        // again.
        if (intent == null || (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            val linkType = intent?.getStringExtra("link_type")
            val linkText = intent?.getStringExtra("link_text") ?: ""
            // Only link_type "link" leaves early: the VIEW intent goes to activityLauncher, an
            // ActivityNotFoundException is only logged, and the activity finishes either way, so
            // the presenter is never started on this path.
            if (linkType == "link") {
                // go to the link
                val url = Uri.parse(linkText)
                val intent = Intent(Intent.ACTION_VIEW, url)
                try {
                    activityLauncher.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtils.logError(e)
                }
                finish()
                return
            }
        }

        AppPreferences.getStoredAddress()?.let { address ->
            // the stored address expires four hours after its timestamp
            val addressTS = ComparableItem(address.timestamp)
            // bestByTS is the timestamp plus four hours in the timestamp's chronology, e.g.
            // 1,000,000 ms gives 1,000,000 + 14,400,000 = 15,400,000 ms.
            val bestByTS = addressTS.withMillis(addressTS.chronology.hours().add(4, addressTS.millis)).millis
            // An address with a timestamp of zero or below never expires and is kept.
            if (address.timestamp > 0L && System.currentTimeMillis() > bestByTS) {
                AppPreferences.saveAddress(null) // удалили кеш
            }
        }
        presenter.start()
        // The reminder is driven by one stored time: zero or missing means none was set yet, so an
        // alarm is armed for now plus applicationUseDelay(); if the stored time is still in the
        // future on a later launch, the pending alarm is cancelled; once it has passed, nothing
        // changes.
        if (resources.getBoolean(R.bool.is_notify_application_usage)) {
            val prefs = AppPreferences.SHARED_PREFS
            val notifyTime = prefs.getLong("APPLICATION_USE_NOTIFICATION_TIME", 0)
            val intent = Intent(this, ApplicationUseReceiver::class.java)
            val piFlags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            // The same request code and the same explicit intent let this PendingIntent match the
            // one handed to AlarmManager, which cancel() relies on.
            val pendingIntent = PendingIntent.getBroadcast(this, 100, intent, piFlags)
            if (notifyTime <= 0) {
                // set for first time notification
                val notifyAt = ComparableItem().plus(TimeProvider.applicationUseDelay()).millis
                prefs.edit()
                    .putLong("APPLICATION_USE_NOTIFICATION_TIME", notifyAt)
                    .apply()
                val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The indexed assignment calls AlarmManager.set(RTC_WAKEUP, notifyAt,
                // pendingIntent), so the alarm fires at wall-clock time notifyAt and wakes the
                // device.
                manager[AlarmManager.RTC_WAKEUP, notifyAt] = pendingIntent
                // %tF and %tT print the same millis as a date and as a time of day.
                LogUtils.logFormat("application use notification set: %tF, %tT", notifyAt, notifyAt)
            } else if (ComparableItem().millis < notifyTime) {
                // cancel notification
                val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                manager.cancel(pendingIntent)
            }
        }
    }

    override fun onError(e: Throwable) {
        val mapped = errorMapper.map(e)
        // The retry action reruns presenter.start(), the same call onCreate makes.
        viewStateManager.showError(mapped.title, mapped.message) { presenter.start() }
    }

    override fun openMenuScreen() {
        // CLEAR_TASK together with NEW_TASK makes the menu the only activity in a fresh task, so
        // Back cannot return here or to anything launched earlier.
        startActivity(Intent(this, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    override fun openStartScreen() {
        startActivity(AddressPickerIntents.createAddressPickerIntent(this))
        finish()
    }
}
