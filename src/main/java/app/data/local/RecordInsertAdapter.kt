/*
 * Binds either a CartItem or a MenuItem2 into an INSERT OR REPLACE statement, chosen by mode.
 * createQuery gives the SQL and bind fills its placeholders in the same column order. The owner is
 * cast to the matching DAO to reach its Converters. From those Converters, the Moshi turns lists
 * into JSON and fromBigDecimal turns price into text. Because of OR REPLACE, a row with an
 * existing primary key is overwritten, not rejected.
 */
package app.data.local

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.json.PaymentRequestSerializer
import com.telvavik.deliveryguru.data.database.AppDatabase

// mode 0 writes cart rows owned by a CartDao, any other mode writes menu items owned by a MenuItemDao
class RecordInsertAdapter(
    val owner: Any,
    database: AppDatabase,
    val mode: Int
) : EntityInsertionAdapter<Any>(database) {

    public override fun createQuery(): String {
        return when (mode) {
            // nullif(?, 0) turns id 0 into NULL so SQLite assigns a new key, while a nonzero id
            // replaces that row; menu_item ids are always bound as given.
            0 -> "INSERT OR REPLACE INTO `${CartDao.TABLE_NAME}` (`${CartDao.COLUMN_ROW_ID}`,`${CartDao.COLUMN_MENU_ITEM_ID}`,`${CartDao.COLUMN_MODIFIERS}`,`${CartDao.COLUMN_COUNT}`) VALUES (nullif(?, 0),?,?,?)"
            else -> "INSERT OR REPLACE INTO `menu_item` (`id`,`tagIds`,`price`,`name`,`nameLowercase`,`description`,`descriptionLowercase`,`composition`,`calories`,`weight`,`proteins`,`fats`,`carbohydrates`,`nutritionalValueType`,`thumbUrl`,`mainUrl`,`isInStopList`,`orderPosition`,`modifierGroupIds`,`hidden`,`minCount`,`maxCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    public override fun bind(statement: SupportSQLiteStatement?, record: Any) {
        // This throws at once if Room passes no statement.
        statement!!
        if (mode == 0) {
            // A record that does not match the mode fails this cast with ClassCastException.
            record as CartItem
            statement.bindLong(1, record.id)
            statement.bindLong(2, record.itemId)
            // Modifiers are stored as JSON text made by the cart DAO's Moshi, and a null result
            // binds NULL.
            val json = PaymentRequestSerializer.toJson((owner as CartDao).getConverters()!!.moshi, record.modifiers)
            if (json == null) statement.bindNull(3) else statement.bindString(3, json)
            statement.bindLong(4, record.count.toLong())
        } else {
            record as MenuItem2
            val dao = owner as MenuItemDao
            statement.bindLong(1, record.id)
            val tagIdsJson = PaymentRequestSerializer.toJson(dao.getConverters()!!.moshi, record.tagIds)
            if (tagIdsJson == null) statement.bindNull(2) else statement.bindString(2, tagIdsJson)
            // Price is stored as BigDecimal text, so 12.50 is written as "12.50" and keeps its
            // scale.
            statement.bindString(3, dao.getConverters()!!.fromBigDecimal(record.price))
            if (record.name == null) statement.bindNull(4) else statement.bindString(4, record.name)
            if (record.nameLowercase == null) statement.bindNull(5) else statement.bindString(5, record.nameLowercase)
            if (record.description == null) statement.bindNull(6) else statement.bindString(6, record.description)
            if (record.descriptionLowercase == null) statement.bindNull(7) else statement.bindString(7, record.descriptionLowercase)
            if (record.composition == null) statement.bindNull(8) else statement.bindString(8, record.composition)
            statement.bindLong(9, record.calories.toLong())
            if (record.weight == null) statement.bindNull(10) else statement.bindString(10, record.weight)
            if (record.proteins == null) statement.bindNull(11) else statement.bindString(11, record.proteins)
            if (record.fats == null) statement.bindNull(12) else statement.bindString(12, record.fats)
            if (record.carbohydrates == null) statement.bindNull(13) else statement.bindString(13, record.carbohydrates)
            if (record.nutritionalValueType == null) statement.bindNull(14) else statement.bindString(14, record.nutritionalValueType)
            if (record.thumbUrl == null) statement.bindNull(15) else statement.bindString(15, record.thumbUrl)
            if (record.mainUrl == null) statement.bindNull(16) else statement.bindString(16, record.mainUrl)
            // Booleans are stored as 1 or 0.
            statement.bindLong(17, if (record.isInStopList) 1L else 0L)
            statement.bindLong(18, record.orderPosition.toLong())
            // Group ids go in as a JSON list, like tagIds at position 2.
            val modGroupsJson = PaymentRequestSerializer.toJson(dao.getConverters()!!.moshi, record.modifierGroupIds)
            if (modGroupsJson == null) statement.bindNull(19) else statement.bindString(19, modGroupsJson)
            statement.bindLong(20, if (record.hidden) 1L else 0L)
            statement.bindLong(21, record.minCount.toLong())
            statement.bindLong(22, record.maxCount.toLong())
        }
    }
}
