/*
 * Room entity for a menu item, stored in the menu_item table. Identity rests on id alone: equals,
 * hashCode and the primary key all use it. The list columns are written as JSON and price as text
 * by RecordInsertAdapter. The loaded modifierGroups list is kept apart from the stored
 * modifierGroupIds.
 */
package app.data.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.entity.ModifierGroup
import java.math.BigDecimal
import java.util.Objects

@Entity(tableName = "menu_item")
class MenuItem2(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val tagIds: List<Long> = emptyList(),
    var price: BigDecimal,
    val name: String,
    val nameLowercase: String = "",
    val description: String = "",
    val descriptionLowercase: String = "",
    val composition: String = "",
    val calories: Int = 0,
    val weight: String? = null,
    val proteins: String = "",
    val fats: String = "",
    val carbohydrates: String = "",
    val nutritionalValueType: String = "",
    val thumbUrl: String? = null,
    val mainUrl: String? = null,
    var isInStopList: Boolean = false,
    val orderPosition: Int = 0,
    val modifierGroupIds: List<Long> = emptyList(),
    val hidden: Boolean = false,
    val minCount: Int = 0,
    val maxCount: Int = 0
) {
    /**
     * This is not stored in the table, so it stays empty after a load until something assigns it.
     */
    @Ignore
    var modifierGroups: List<ModifierGroup> = emptyList()

    /**
     * Flattens every group's modifiers and returns the first with a matching id, or null when no
     * group holds it.
     */
    fun findModifier(id: Long): Modifier? {
        val modifiers = ArrayList<Modifier>()
        modifierGroups.forEach { modifiers.addAll(it.modifiers) }
        return modifiers.find { it.id == id }
    }

    /**
     * This checks the stored ids, not the loaded groups, so it can be true while modifierGroups is
     * still empty.
     */
    fun hasModifierGroups(): Boolean = modifierGroupIds.isNotEmpty()

    val inStopList: Boolean get() = isInStopList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass never equals a MenuItem2, even
        // with the same id.
        if (other == null || MenuItem2::class.java != other.javaClass) return false
        return this.id == (other as MenuItem2).id
    }

    /**
     * This hashes only id, to stay consistent with equals.
     */
    override fun hashCode(): Int = Objects.hash(id)

    override fun toString(): String = "MenuItem{id=$id, name='$name'}"
}
