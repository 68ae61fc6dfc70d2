/*
 * Answers Android SDK level checks and, on API 30 or above, registers four levels with TagItem
 * when the object first loads.
 */
package app.sdk

import android.os.Build
import java.util.Locale

object SdkVersions {
    private const val BASE: Int = 30

    @JvmField
    val extensionLevel: Int = 0

    /**
     * Also true on a preview build of API 30 or higher whose codename sorts at or after "S", e.g.
     * "T" but not "R".
     */
    val isAtLeastS: Boolean
        get() = Build.VERSION.SDK_INT >= 31 ||
                (Build.VERSION.SDK_INT >= BASE && "REL" != Build.VERSION.CODENAME &&
                        Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "S".uppercase(Locale.ROOT))

    init {
        val tagItem = TagItem.instance
        if (Build.VERSION.SDK_INT >= BASE) {
            tagItem.register(30)
            tagItem.register(31)
            tagItem.register(33)
            tagItem.register(1000000)
        }
    }
}
