/*
 * Two unrelated static helpers: reading an optional long from a Bundle, and getting the device's
 * downloadable emoji font config.
 */
package com.bumptech.glide;

import android.content.Context;
import android.os.Bundle;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Static helpers merged into one class: a long extra that may be absent, and the emoji font
 * config of the device.
 */
public final class d_2 {

    /**
     * Null when the bundle has no such key, so callers can tell a missing id from 0.
     */
    public static Long A(Bundle bundle, String key) {
        // Bundle.getLong returns 0 for an absent key, so presence is checked first: an absent key
        // gives null, while a stored 0 gives 0.
        if (!bundle.containsKey(key)) {
            return null;
        }
        return bundle.getLong(key);
    }

    /**
     * Null when no font provider on the device serves the emoji font.
     */
    public static FontRequestEmojiCompatConfig q(Context context) {
        return DefaultEmojiCompatConfig.create(context);
    }
}
