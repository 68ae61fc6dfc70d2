/*
 * Gives Room the SQL and bindings for two operations on menu_item rows, chosen by mode at
 * construction: delete by id, or rewrite the whole row. Both createQuery and bind branch on the
 * same mode, so the statement's parameter count matches its bindings: one for the delete and
 * twenty-three for the update. Values that need conversion go through the database's Converters.
 */
package app.data.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.json.PaymentRequestSerializer
import com.telvavik.deliveryguru.data.database.AppDatabase

// mode 1 deletes menu items by id, any other mode updates every column of the row with that id
class MenuItemDeletionAdapter(
    val database: AppDatabase,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<MenuItem2>(database) {

    public override fun createQuery(): String {
        return when (mode) {
            // Matched on id alone, so only the record's id matters in this mode.
            1 -> "DELETE FROM `menu_item` WHERE `id` = ?"
            else -> "UPDATE OR ABORT `menu_item` SET `id` = ?,`tagIds` = ?,`price` = ?,`name` = ?,`nameLowercase` = ?,`description` = ?,`descriptionLowercase` = ?,`composition` = ?,`calories` = ?,`weight` = ?,`proteins` = ?,`fats` = ?,`carbohydrates` = ?,`nutritionalValueType` = ?,`thumbUrl` = ?,`mainUrl` = ?,`isInStopList` = ?,`orderPosition` = ?,`modifierGroupIds` = ?,`hidden` = ?,`minCount` = ?,`maxCount` = ? WHERE `id` = ?"
        }
    }

    /**
     * The update binds the columns in the order of RecordInsertAdapter and the id once more at 23.
     */
    public override fun bind(statement: SupportSQLiteStatement, record: MenuItem2) {
        // Returning early keeps the converter lookup out of deletes, so they work without
        // Converters registered.
        if (mode == 1) {
            statement.bindLong(1, record.id)
            return
        }
        // Fetched once for tags, price and modifier groups; the !! throws if Converters is not
        // registered.
        val converters = database.getTypeConverter(Converters::class.java)!!
        statement.bindLong(1, record.id)
        // Lists are stored as JSON text, and a null result becomes SQL NULL.
        val tagIdsJson = PaymentRequestSerializer.toJson(converters.moshi, record.tagIds)
        if (tagIdsJson == null) statement.bindNull(2) else statement.bindString(2, tagIdsJson)
        // The BigDecimal price is stored as the string the converter produces.
        statement.bindString(3, converters.fromBigDecimal(record.price))
        statement.bindString(4, record.name)
        statement.bindString(5, record.nameLowercase)
        statement.bindString(6, record.description)
        statement.bindString(7, record.descriptionLowercase)
        statement.bindString(8, record.composition)
        statement.bindLong(9, record.calories.toLong())
        // weight, thumbUrl and mainUrl may be null and then bind SQL NULL.
        if (record.weight == null) statement.bindNull(10) else statement.bindString(10, record.weight)
        statement.bindString(11, record.proteins)
        statement.bindString(12, record.fats)
        statement.bindString(13, record.carbohydrates)
        statement.bindString(14, record.nutritionalValueType)
        if (record.thumbUrl == null) statement.bindNull(15) else statement.bindString(15, record.thumbUrl)
        if (record.mainUrl == null) statement.bindNull(16) else statement.bindString(16, record.mainUrl)
        // SQLite has no boolean type, so flags are stored as 1 or 0.
        statement.bindLong(17, if (record.isInStopList) 1L else 0L)
        statement.bindLong(18, record.orderPosition.toLong())
        val modGroupsJson = PaymentRequestSerializer.toJson(converters.moshi, record.modifierGroupIds)
        if (modGroupsJson == null) statement.bindNull(19) else statement.bindString(19, modGroupsJson)
        statement.bindLong(20, if (record.hidden) 1L else 0L)
        statement.bindLong(21, record.minCount.toLong())
        statement.bindLong(22, record.maxCount.toLong())
        // Binding the id at 23 as well as at 1 keeps it unchanged, so record id 7 rewrites only
        // row 7.
        statement.bindLong(23, record.id)
    }
}
