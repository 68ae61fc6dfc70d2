package app.navigation

import app.ui.base.BaseActivity

/**
 * Built anew for each activity that the injector fills; BaseActivity keeps it as its session manager.
 */
class NavigationController(val activity: BaseActivity)
