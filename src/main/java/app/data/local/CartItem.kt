/*
 * Room entity for one cart row; id 0 means not yet inserted, and CartDao.insert stores the
 * generated key here.
 */
package app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CartDao.TABLE_NAME)
class CartItem(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    val itemId: Long,
    var modifiers: List<ModifierRecord> = emptyList(),
    var count: Int = 0,
)
