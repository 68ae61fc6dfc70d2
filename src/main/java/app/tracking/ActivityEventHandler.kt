package app.tracking

import android.app.Activity
import activityresult.ActivityResultController
import app.dialog.DialogManager

/**
 * Activity-scoped; shares the activity's result controller and dialog manager.
 */
class ActivityEventHandler(
    val activity: Activity,
    val resultController: ActivityResultController,
    val dialogManager: DialogManager,
)
