package app.location

import com.google.android.gms.common.api.ResolvableApiException

/**
 * The device's location settings don't allow a fix. When the user can change them from a system
 * dialog, resolvableApiException opens it; otherwise it is null.
 */
class LocationSettingsException(val resolvableApiException: ResolvableApiException?) : Exception("Location settings are not satisfied")
