/*
 * Gives Room the UPDATE statement and bindings that write a cart record over the stored row with
 * the same id.
 */
package app.data.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.json.PaymentRequestSerializer
import com.telvavik.deliveryguru.data.database.AppDatabase

// mode 0 updates cart rows owned by a CartDao
class CartUpdateAdapter(
    val database: AppDatabase,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<CartItem>(database) {

    public override fun createQuery(): String {
        // OR ABORT makes a constraint clash undo this statement's change and report an error
        // instead of ignoring or replacing.
        return "UPDATE OR ABORT `${CartDao.TABLE_NAME}` SET `${CartDao.COLUMN_ROW_ID}` = ?,`${CartDao.COLUMN_MENU_ITEM_ID}` = ?,`${CartDao.COLUMN_MODIFIERS}` = ?,`${CartDao.COLUMN_COUNT}` = ? WHERE `${CartDao.COLUMN_ROW_ID}` = ?"
    }

    /**
     * Indexes 1 to 4 follow the SET columns and index 5 is the id in the WHERE clause.
     */
    public override fun bind(statement: SupportSQLiteStatement, record: CartItem) {
        statement.bindLong(1, record.id)
        statement.bindLong(2, record.itemId)
        // Modifiers become JSON through the Moshi of the database's Converters; the !! throws if
        // that converter is not registered.
        val json = PaymentRequestSerializer.toJson(database.getTypeConverter(Converters::class.java)!!.moshi, record.modifiers)
        // A null JSON result is stored as SQL NULL, not as text.
        if (json == null) statement.bindNull(3) else statement.bindString(3, json)
        statement.bindLong(4, record.count.toLong())
        // The id is bound at both 1 and 5, so a record with id 42 rewrites row 42 and keeps its
        // id.
        statement.bindLong(5, record.id)
    }
}
