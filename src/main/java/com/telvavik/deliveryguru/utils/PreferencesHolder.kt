package com.telvavik.deliveryguru.utils

import android.content.SharedPreferences
import com.squareup.moshi.Moshi

/**
 * Base of a preferences object: its delegates read and write [preferences], and JSON values go
 * through [moshi].
 */
abstract class PreferencesHolder(val moshi: Moshi, val preferences: SharedPreferences)
