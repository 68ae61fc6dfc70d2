/*
 * Does the work CartCallable schedules, changing CartManager.items and its DAO directly. Mode 0
 * rebuilds items from every stored record, skipping records whose menu item can't be found, and
 * strips modifiers the menu item no longer offers; any other mode deletes records with count zero
 * or less and keeps only the rest in memory.
 */
package app.cart

class CartRunnable(private val owner: CartManager, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // load
                val records = owner.cartRecordDao.loadAll()

                // A record with no matching menu item is left out of items but is not deleted
                // here.
                val items = records.mapNotNull { record ->
                    val menuItem = owner.menuRepository.store.findItem(record.itemId)
                    if (menuItem != null) {
                        CartItem(
                            cartRecord = record,
                            menuItem = menuItem
                        )
                    } else {
                        null
                    }
                }

                owner.items = items

                owner.items.forEach { item ->
                    val menuItem = item.menuItem
                    // Ids of every modifier across all the item's groups; a selected modifier
                    // survives only if its id appears here.
                    val validIds = menuItem.modifierGroups
                        .flatMap { group -> group.modifiers.map { it.id } }
                        .toSet()

                    // Filter out invalid modifiers
                    item.cartRecord.modifiers = item.cartRecord.modifiers.filter { modifier ->
                        validIds.contains(modifier.id)
                    }
                }
            }

            else -> {
                // remove empty records

                owner.items
                    .filter { it.cartRecord.count <= 0 }
                    .forEach { item -> owner.cartRecordDao.delete(item.cartRecord) }

                // Example: counts 2, 0 and -1 delete two records and leave one item.
                owner.items = owner.items.filter { item -> item.cartRecord.count > 0 }
            }
        }
    }

}
