package app.session

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity-scoped; the injector gives each activity its own.
 */
class EventTracker(val activity: AppCompatActivity)
