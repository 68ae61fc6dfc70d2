package app.assets

import android.content.Context

/**
 * Several small holders merged into one class; kind selects the role. Kind 0 is the application
 * context module of the singleton component: context is the application.
 */
class AssetKeyProvider(@JvmField val context: Context, @JvmField val kind: Int, @JvmField val flag: Boolean)
