/*
 * A Robolectric shadow of Settings.Secure that supplies a fixed ANDROID_ID when none is set.
 */
package com.telvavik.deliveryguru;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The test device's secure settings: like every device, it has an ANDROID_ID (App.onCreate copies
 * it into the preferences); Robolectric's own settings start without one.
 */
@Implements(value = Settings.Secure.class)
public class DeviceSecureSettings extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // Only a missing ANDROID_ID is replaced; a value a test stores, and every other setting,
        // passes through unchanged.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5f0c2a9d41b7e386" : value;
    }
}
