package a

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/**
 * Room's cursor helpers under the names the DAO code calls.
 */
object a_2 {

    /**
     * The index of the column, or IllegalArgumentException when the cursor lacks it.
     */
    @JvmStatic
    fun p(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
