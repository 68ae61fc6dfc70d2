/*
 * Attaches to menu items the modifier groups and modifiers they reference, read from a cached menu
 * model. fillModifierGroups does the work and replaces each item's modifierGroups in place;
 * findItem applies it to one item loaded by id and refreshItems to a list.
 */
package app.menu2

import app.data.TagsStore
import app.data.local.MenuItem2
import app.data.local.MenuItemDao
import app.sorting.ModifierComparator
import cache.EventBus

import com.telvavik.deliveryguru.data.database.AppDatabase
import com.telvavik.deliveryguru.entity.MenuStorageModel
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.utils.DataFileCache

import java.util.ArrayList

class MenuItemStore(
        val tagsRepository: TagsStore,
        eventBus: EventBus,
        val database: AppDatabase,
        val menuItemDao: MenuItemDao,
    ) {
        /**
         * Cache under the key "menu" that starts as an empty MenuStorageModel; every fill reads it
         * synchronously.
         */
        val menuStorage: DataFileCache<MenuStorageModel> = eventBus.createCache<MenuStorageModel>(
            MenuStorageModel(),
            "menu",
            MenuStorageModel::class.java
        )

        /**
         * Returns null without filling when the dao finds no item.
         */
        fun findItem(id: Long): MenuItem2? {
            return menuItemDao.getItemById(id)?.also { menuItem2 ->
                fillModifierGroups(menuItem2)
            }
        }

        fun refreshItems(database: List<MenuItem2>) {
            database.forEach { menuItem: MenuItem2 ->
                fillModifierGroups(menuItem)
            }
        }

        /**
         * Group ids absent from the cached menu are skipped, so ids [7, 3] with only 3 cached give
         * one group. Each group keeps only the modifiers it lists, ordered by ModifierComparator
         * with kind 1.
         */
        fun fillModifierGroups(menuItem: MenuItem2) {
            val modifierGroupIds = menuItem.modifierGroupIds
            (menuStorage.getDataSync() as MenuStorageModel).run { modifierGroups.filter { modifierGroupIds.contains(it.id) }
                  // in the order of the item's modifier group ids
                  .sortedWith(FunctionComparator(ModifierGroupComparator(0, modifierGroupIds), 1))
                  .map { menuModifierGroup ->
                    ModifierGroup(
                        menuModifierGroup.id,
                        menuModifierGroup.name,
                        menuModifierGroup.label,
                        menuModifierGroup.showImages,
                        menuModifierGroup.selectionType,
                        menuModifierGroup.maxCount,
                        menuModifierGroup.minCount,
                        (menuStorage.getDataSync() as MenuStorageModel).modifiers
                            .filter { modifier -> menuModifierGroup.modifiers.contains(modifier.id) }
                            .sortedWith(FunctionComparator(ModifierComparator(1, menuModifierGroup), 2))
                    )
                  }
                  .also { menuItem.modifierGroups = it }
            }
        }
    }
