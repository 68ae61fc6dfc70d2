/*
 * Gives Room a reusable statement that deletes every menu_item row; the statement has no
 * parameters, so nothing is bound.
 */
package app.data.local

import androidx.room.SharedSQLiteStatement
import com.telvavik.deliveryguru.data.database.AppDatabase

// mode 1 empties the menu table
class MenuItemAdapter(
    database: AppDatabase,
    val mode: Int
) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String {
        return "DELETE FROM menu_item"
    }
}
