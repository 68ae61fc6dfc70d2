/*
 * Loads and saves the menu for MenuRepository, with a fixed kind choosing one branch, so the class
 * can be passed to RxJava operators through FunctionConsumer. Kinds 0 and 1 build a Menu from the
 * stored menu groups and all DAO items; kind 2 keeps a non-empty Menu or rebuilds it once the menu
 * flow completes; kind 3 reads the items named in a recommendations response with a hand-built IN
 * query and keeps those not in the stop list. Kind 4 stores a fetched menu with its stop list, any
 * other kind hands a stop list alone to a StoreTask, and both then signal menuCache.
 */
package app.menu2

import androidx.room.RoomSQLiteQuery as m_2

import android.database.Cursor

import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.data.api.models.MenuItemJson
import com.telvavik.deliveryguru.data.api.models.MenuResponse
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierGroupJson
import com.telvavik.deliveryguru.data.api.models.RecommendationsResponse
import com.telvavik.deliveryguru.data.api.models.StopListResponse
import com.telvavik.deliveryguru.data.api.models.Tag
import com.telvavik.deliveryguru.data.database.AppDatabase
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.entity.MenuStorageModel
import com.telvavik.deliveryguru.utils.EmptyInstance

import java.math.BigDecimal

import app.data.local.MenuItem2
import app.data.local.MenuItemDao
import tasks.StoreTask
import app.menu2.MenuItemStore as MenuStore
import transaction.TransactionRunnable

/**
 * Each branch casts input to the type it expects (kinds 0 and 1 ignore it), so a mismatch throws
 * ClassCastException; owner supplies the store and caches.
 */
class MenuLoadFunction(
    private val owner: MenuRepository,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The stored model's groups and the DAO's full item list both go into the Menu,
                // and refreshItems receives that same list first; a stored value that is not a
                // MenuStorageModel throws.
                val store: MenuStore = owner.store
                val menuGroups: List<MenuGroup> = (store.menuStorage.getDataSync() as MenuStorageModel).menuGroups
                val list: List<MenuItem2> = store.menuItemDao.getAllItems()
                store.refreshItems(list)
                return Menu(menuGroups, list)
            }
            // Same steps as kind 0; kind 2 creates this kind to rebuild the menu after the flow
            // completes.
            1 -> {
                val store: MenuStore = owner.store
                val menuGroups: List<MenuGroup> = (store.menuStorage.getDataSync() as MenuStorageModel).menuGroups
                val list: List<MenuItem2> = store.menuItemDao.getAllItems()
                store.refreshItems(list)
                return Menu(menuGroups, list)
            }
            2 -> {
                val menu: Menu = input as Menu
                val result: Any
                // An empty menu is reloaded from the menu flow
                if (menu.isEmpty()) {
                    val repository: MenuRepository = owner
                    // toSingleDefault waits for the menu flow to complete and then emits
                    // EmptyInstance, which map replaces with a Menu rebuilt from storage; an error
                    // from the flow skips the rebuild.
                    val first = repository.buildMenuFlow().toSingleDefault(EmptyInstance.INSTANCE)
                    val loader = MenuLoadFunction(repository, 1)
                    // FunctionConsumer kind 0 casts the loader's result to Menu, so both branches
                    // yield a Single of Menu.
                    val consumer = FunctionConsumer(loader, 0)
                    result = first.map(consumer)
                } else {
                    result = io.reactivex.rxjava3.core.Single.just(menu)
                }
                return result
            }
            3 -> {
                val response: RecommendationsResponse = input as RecommendationsResponse
                val menuItems: Iterable<MenuItemJson> = response.menuItems
                // The exact size presizes the list when the iterable is a Collection; otherwise 10
                // is a starting capacity that grows as needed.
                val capacity: Int = if (menuItems is Collection<*>) menuItems.size else 10
                val list: ArrayList<Long> = ArrayList(capacity)

                for (json in menuItems) {
                    list.add(json.id)
                }

                val store: MenuStore = owner.store
                val dao: MenuItemDao = store.menuItemDao
                // One ? per id keeps the values out of the SQL text: three ids produce SELECT *
                // FROM menu_item WHERE id IN (?,?,?).
                val builder: StringBuilder = StringBuilder("SELECT * FROM menu_item WHERE id IN (")
                val size: Int = list.size
                var index: Int = 0

                while (index < size) {
                    builder.append("?")
                    if (index < size - 1) {
                        builder.append(",")
                    }

                    index++
                }

                // acquire is given size as its argument count to match the placeholders; rows come
                // back ordered by orderPosition, then id, not in the response's order.
                val query: m_2 = m_2.acquire(builder.append(") ORDER BY orderPosition, id").toString(), size)
                // Bind positions are 1-based and follow list order, so the id at list index 0
                // fills the first ?.
                var argumentIndex: Int = 1

                for (id in list) {
                    if (id == null) {
                        query.bindNull(argumentIndex)
                    } else {
                        query.bindLong(argumentIndex, id)
                    }

                    argumentIndex++
                }

                val database: AppDatabase = dao.database
                // Room throws here if this blocking query is issued inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = database.query(query, null)
                val items: ArrayList<MenuItem2>

                try {
                    val idIndex: Int = a.a_2.p(cursor, "id")
                    val tagIdsIndex: Int = a.a_2.p(cursor, "tagIds")
                    val priceIndex: Int = a.a_2.p(cursor, "price")
                    val nameIndex: Int = a.a_2.p(cursor, "name")
                    val nameLowercaseIndex: Int = a.a_2.p(cursor, "nameLowercase")
                    val descriptionIndex: Int = a.a_2.p(cursor, "description")
                    val descriptionLowercaseIndex: Int = a.a_2.p(cursor, "descriptionLowercase")
                    val compositionIndex: Int = a.a_2.p(cursor, "composition")
                    val caloriesIndex: Int = a.a_2.p(cursor, "calories")
                    val weightIndex: Int = a.a_2.p(cursor, "weight")
                    val proteinsIndex: Int = a.a_2.p(cursor, "proteins")
                    val fatsIndex: Int = a.a_2.p(cursor, "fats")
                    val carbohydratesIndex: Int = a.a_2.p(cursor, "carbohydrates")
                    val nutritionalValueTypeIndex: Int = a.a_2.p(cursor, "nutritionalValueType")
                    val thumbUrlIndex: Int = a.a_2.p(cursor, "thumbUrl")
                    val mainUrlIndex: Int = a.a_2.p(cursor, "mainUrl")
                    val isInStopListIndex: Int = a.a_2.p(cursor, "isInStopList")
                    val orderPositionIndex: Int = a.a_2.p(cursor, "orderPosition")
                    val modifierGroupIdsIndex: Int = a.a_2.p(cursor, "modifierGroupIds")
                    val hiddenIndex: Int = a.a_2.p(cursor, "hidden")
                    val minCountIndex: Int = a.a_2.p(cursor, "minCount")
                    val maxCountIndex: Int = a.a_2.p(cursor, "maxCount")
                    val count: Int = cursor.count
                    items = ArrayList(count)

                    while (cursor.moveToNext()) {
                        val id: Long = cursor.getLong(idIndex)
                        // Text columns are checked with isNull first, so a SQL NULL becomes a
                        // Kotlin null without a getString call.
                        val tagIdsText: String? = if (cursor.isNull(tagIdsIndex)) null else cursor.getString(tagIdsIndex)
                        // Tag and modifier group ids are stored as text and parsed into id lists
                        // by the DAO's converters, which must be non-null or !! throws.
                        val tagIds: List<Long> = dao.getConverters()!!.parseIds(tagIdsText)
                        val priceText: String? = if (cursor.isNull(priceIndex)) null else cursor.getString(priceIndex)
                        dao.getConverters()
                        // Price text becomes a BigDecimal, so no floating-point rounding enters; a
                        // null throws through !!, and non-numeric text throws
                        // NumberFormatException.
                        val price: BigDecimal = BigDecimal(priceText!!)
                        val name: String? = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        val nameLowercase: String? = if (cursor.isNull(nameLowercaseIndex)) null else cursor.getString(nameLowercaseIndex)
                        val description: String? = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                        val descriptionLowercase: String? = if (cursor.isNull(descriptionLowercaseIndex)) null else cursor.getString(descriptionLowercaseIndex)
                        val composition: String? = if (cursor.isNull(compositionIndex)) null else cursor.getString(compositionIndex)
                        val calories: Int = cursor.getInt(caloriesIndex)
                        val weight: String? = if (cursor.isNull(weightIndex)) null else cursor.getString(weightIndex)
                        val proteins: String? = if (cursor.isNull(proteinsIndex)) null else cursor.getString(proteinsIndex)
                        val fats: String? = if (cursor.isNull(fatsIndex)) null else cursor.getString(fatsIndex)
                        val carbohydrates: String? = if (cursor.isNull(carbohydratesIndex)) null else cursor.getString(carbohydratesIndex)
                        val nutritionalValueType: String? = if (cursor.isNull(nutritionalValueTypeIndex)) null else cursor.getString(nutritionalValueTypeIndex)
                        val thumbUrl: String? = if (cursor.isNull(thumbUrlIndex)) null else cursor.getString(thumbUrlIndex)
                        val mainUrl: String? = if (cursor.isNull(mainUrlIndex)) null else cursor.getString(mainUrlIndex)
                        // Booleans are stored as integers; any non-zero value reads as true.
                        val isInStopList: Boolean = cursor.getInt(isInStopListIndex) != 0
                        val orderPosition: Int = cursor.getInt(orderPositionIndex)
                        val modifierGroupIdsText: String? = if (cursor.isNull(modifierGroupIdsIndex)) null else cursor.getString(modifierGroupIdsIndex)
                        val modifierGroupIds: List<Long> = dao.getConverters()!!.parseIds(modifierGroupIdsText)
                        val hidden: Boolean = cursor.getInt(hiddenIndex) != 0
                        val minCount: Int = cursor.getInt(minCountIndex)
                        val maxCount: Int = cursor.getInt(maxCountIndex)
                        // name through nutritionalValueType, except weight, pass through !!, so a
                        // NULL in any of them throws; weight, thumbUrl and mainUrl may stay null.
                        items.add(
                            MenuItem2(
                                id, tagIds, price, name!!, nameLowercase!!, description!!, descriptionLowercase!!, composition!!, calories, weight, proteins!!, fats!!, carbohydrates!!, nutritionalValueType!!, thumbUrl, mainUrl, isInStopList, orderPosition, modifierGroupIds, hidden, minCount, maxCount
                            )
                        )
                    }
                } finally {
                    // Runs even when a row throws, so the cursor is closed and the query handed
                    // back to Room's pool on every path.
                    cursor.close()
                    query.release()
                }

                // refreshItems gets every matched item, stop-listed ones included; only the
                // returned list is filtered.
                store.refreshItems(items)
                val availableItems: ArrayList<MenuItem2> = ArrayList()

                // Items in the stop list are left out
                for (item in items) {
                    if (!item.inStopList) {
                        availableItems.add(item)
                    }
                }

                return availableItems
            }
            4 -> {
                // Only the Pair itself is checked by this cast; a wrong element type throws where
                // first or second is read.
                val result: Pair<MenuResponse, StopListResponse> = input as Pair<MenuResponse, StopListResponse>
                val repository: MenuRepository = owner
                val store: MenuStore = repository.store
                val response: MenuResponse = result.first
                val stopListIds: List<Long> = result.second.ids()
                val saveAction: MenuSaveAction = MenuSaveAction(store, response, stopListIds)
                val menuGroups: List<MenuGroup> = response.menuGroups
                val tags: List<Tag> = response.tags
                val modifiers: List<Modifier> = response.modifiers
                val modifierGroups: List<ModifierGroupJson> = response.modifierGroups
                val model: MenuStorageModel = MenuStorageModel(menuGroups, tags, modifiers, modifierGroups)
                // Menu groups, tags, modifiers and modifier groups go to menuStorage, and tags
                // also to the tags cache, before and outside the database transaction.
                store.menuStorage.setData(model)
                store.tagsRepository.tagsCache.setData(tags)
                // Room runs saveAction, wrapped as TransactionRunnable kind 1, in one transaction;
                // an exception inside it propagates out of runInTransaction.
                val transaction: TransactionRunnable = TransactionRunnable(store, 1, saveAction)
                store.database.runInTransaction(transaction)
                // menuCache is signalled only after the transaction finishes, and not at all when
                // it throws.
                repository.menuCache.onNext(EmptyInstance.INSTANCE)
                return Unit
            }
            else -> {
                // Any kind other than 0 to 4 lands here: the input must be a StopListResponse,
                // whose ids go to StoreTask kind 27 inside a transaction, followed by the same
                // menuCache signal.
                val response: StopListResponse = input as StopListResponse
                val repository: MenuRepository = owner
                val store: MenuStore = repository.store
                val stopListIds: List<Long> = response.ids()
                val task: StoreTask = StoreTask(store, 27, stopListIds)
                store.database.runInTransaction(task)
                repository.menuCache.onNext(EmptyInstance.INSTANCE)
                return Unit
            }
        }
    }
}
