/*
 * Checks the settings defaults that app start-up writes, using the ANDROID_ID supplied by
 * DeviceSecureSettings, and checks that a ViewPump interceptor is registered.
 */
package com.telvavik.deliveryguru

import com.telvavik.deliveryguru.utils.AppPreferences
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest : StandInServerTest() {
    // Job 1: the process start runs App.onCreate with its DI component, SDKs and settings defaults.
    @Test
    fun startFillsTheSettingsDefaultsFromResourcesAndTheDevice() {
        val app = RuntimeEnvironment.getApplication()
        // assertSame proves that App.instance is the very application object Robolectric created.
        assertSame(app, App.instance)
        // Equals the ANDROID_ID from DeviceSecureSettings, which shows the uuid is copied from the
        // device.
        assertEquals("5f0c2a9d41b7e386", AppPreferences.uuid)
        assertEquals("RUB", AppPreferences.currencyCode)
        assertEquals("production", AppPreferences.mapServer)
        assertEquals("small", AppPreferences.menuCellType)
        assertTrue(AppPreferences.regionOnMainScreenEnabled)
        assertTrue(ViewPump.get().interceptors.isNotEmpty())
    }
}
