/*
 * Gives Room the statement and binding to delete one cart row per record, matched on its row id.
 */
package app.data.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.telvavik.deliveryguru.data.database.AppDatabase

// mode 0 deletes cart rows by their id
class CartDeleteAdapter(
    database: AppDatabase,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<CartItem>(database) {

    public override fun createQuery(): String {
        return "DELETE FROM `${CartDao.TABLE_NAME}` WHERE `${CartDao.COLUMN_ROW_ID}` = ?"
    }

    public override fun bind(statement: SupportSQLiteStatement, record: CartItem) {
        // Only the id is bound, so the record's other fields do not change which row goes; an id
        // with no row deletes nothing.
        statement.bindLong(1, record.id)
    }
}
