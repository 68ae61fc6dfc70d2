/*
 * Maps the app-wide night mode to a theme. Only MODE_NIGHT_YES gives DARK, and every other mode,
 * following the system included, reads as LIGHT.
 */
package com.telvavik.deliveryguru.utils

import androidx.appcompat.app.AppCompatDelegate

/**
 * The colour scheme the app runs in; [current] follows the night mode the app has set.
 */
enum class AppTheme {
    LIGHT,
    DARK;

    companion object {
        val current: AppTheme
            get() = if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) DARK else LIGHT
    }
}
