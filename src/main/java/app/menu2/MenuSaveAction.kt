/*
 * Clears the menu_item table, then inserts one row for each item of the response. Each JSON item
 * is stored with lowercase copies of its name and description, its stop-list flag and its
 * position. The delete and the inserts are separate statements, so only an enclosing transaction
 * keeps a failure partway through from leaving a partly written menu.
 */
package app.menu2

import app.data.local.MenuItem2
import com.telvavik.deliveryguru.data.api.models.MenuResponse

/**
 * Replaces the stored menu items with the items of [response]; the ids in [stopListIds] are
 * stored as stop-listed. Meant to run inside a database transaction.
 */
class MenuSaveAction(
    private val store: MenuItemStore,
    private val response: MenuResponse,
    private val stopListIds: List<Long>
) : Runnable {

    /**
     * For example, with stopListIds [5, 9], an item with id 9 is stored with isInStopList true and
     * one with id 7 with false. The third item of the response gets orderPosition 2.
     */
    override fun run() {
        // Items the new menu no longer has must not stay behind.
        store.database.openHelper.writableDatabase.execSQL("DELETE FROM menu_item")
        // The response order becomes the stored order.
        response.menuItems.forEachIndexed { index, json ->
            store.menuItemDao.insertAdapter.insert(
                MenuItem2(
                    id = json.id,
                    tagIds = json.tagIds,
                    price = json.price,
                    name = json.name,
                    nameLowercase = json.name.lowercase(),
                    description = json.description,
                    descriptionLowercase = json.description.lowercase(),
                    composition = json.composition,
                    calories = json.calories,
                    weight = json.weight,
                    proteins = json.proteins,
                    fats = json.fats,
                    carbohydrates = json.carbohydrates,
                    nutritionalValueType = json.nutritionalValueType,
                    thumbUrl = json.image.thumbUrl,
                    mainUrl = json.image.mainUrl,
                    isInStopList = stopListIds.contains(json.id),
                    orderPosition = index,
                    modifierGroupIds = json.modifierGroupIds,
                    hidden = json.hidden,
                    minCount = json.minCount,
                    maxCount = json.maxCount
                )
            )
        }
    }
}
