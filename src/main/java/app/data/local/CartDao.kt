/*
 * Reads and writes cart rows through the Room database passed in. Insert, update and delete each
 * run their adapter inside a blocking transaction. loadAll reads every row through a pooled query
 * and a cursor. The Converters instance is looked up lazily and cached by getConverters.
 * RecordInsertAdapter calls back into getConverters through the owner it receives, to turn
 * modifiers into JSON text.
 */
package app.data.local

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.telvavik.deliveryguru.data.database.AppDatabase

class CartDao(val database: AppDatabase) {

    @JvmField
    var converters: Converters? = null

    /**
     * Gets this DAO as owner so its bind step can call getConverters, and mode 0 selects the cart
     * table SQL.
     */
    val insertAdapter = RecordInsertAdapter(this, database, 0)

    val updateAdapter = CartUpdateAdapter(database, 0)

    val deleteAdapter = CartDeleteAdapter(database, 0)

    /**
     * Synchronized makes the null check and the assignment one step, so concurrent first calls
     * cannot interleave between them; callers use !!, so a null result throws there.
     */
    @Synchronized
    fun getConverters(): Converters? {
        if (converters == null) {
            converters = database.getTypeConverter(Converters::class.java)
        }
        return converters
    }

    fun update(cartItem: CartItem) {
        // Fails fast when called while a suspending transaction is active, because these blocking
        // calls are not meant to run inside one.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handle(cartItem)
            // This is reached only if handle did not throw; endTransaction in the finally block
            // then commits, otherwise the work rolls back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    // Inserts the row and stores the generated row id back into the record
    fun insert(record: CartItem) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // A record with id 0 is bound through nullif(?, 0) as NULL, so SQLite picks the key, for
        // example 7, which insertAndReturnId returns.
        val rowId = try {
            val insertedId = insertAdapter.insertAndReturnId(record)
            database.setTransactionSuccessful()
            insertedId
        } finally {
            database.endTransaction()
        }
        // This is set after endTransaction, so a failed insert leaves the record's id unchanged; a
        // later insert of the same record then replaces row 7 rather than adding one.
        record.id = rowId
    }

    /**
     * Rows come back in insertion order; a NULL modifiers column reads as no modifiers.
     */
    fun loadAll(): List<CartItem> {
        // The query has 0 bind arguments; the statement comes from a pool and is released in the
        // finally block.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `$TABLE_NAME` ORDER BY `$COLUMN_ROW_ID`", 0)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(statement, null)
        try {
            // Each lookup throws if the table lacks that column, so a schema out of step with the
            // companion names fails before any row is read.
            val idColumnIndex = getColumnIndexOrThrow(cursor, COLUMN_ROW_ID)
            val itemIdColumnIndex = getColumnIndexOrThrow(cursor, COLUMN_MENU_ITEM_ID)
            val modifiersColumnIndex = getColumnIndexOrThrow(cursor, COLUMN_MODIFIERS)
            val countColumnIndex = getColumnIndexOrThrow(cursor, COLUMN_COUNT)
            // Presized to the cursor's row count, so adding rows does not grow the list.
            val records = ArrayList<CartItem>(cursor.count)
            while (cursor.moveToNext()) {
                records.add(
                    CartItem(
                        id = cursor.getLong(idColumnIndex),
                        itemId = cursor.getLong(itemIdColumnIndex),
                        modifiers = getConverters()!!.parseModifiers(if (cursor.isNull(modifiersColumnIndex)) null else cursor.getString(modifiersColumnIndex)),
                        count = cursor.getInt(countColumnIndex),
                    )
                )
            }
            return records
        } finally {
            // The cursor is closed before the statement is released, on success and on exception
            // alike.
            cursor.close()
            statement.release()
        }
    }

    fun delete(cartItem: CartItem) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handle(cartItem)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /**
         * These names must match the CartItem entity fields and the column list in
         * RecordInsertAdapter's insert SQL.
         */
        const val TABLE_NAME = "cart"
        const val COLUMN_ROW_ID = "id"
        const val COLUMN_MENU_ITEM_ID = "itemId"
        const val COLUMN_MODIFIERS = "modifiers"
        const val COLUMN_COUNT = "count"
    }
}
