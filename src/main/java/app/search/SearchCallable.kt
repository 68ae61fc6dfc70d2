/*
 * Picks one of two jobs by mode. Mode 0 wraps payload and the FutureCompleter in a CallableTask
 * and submits it to the owner's executor, returning the Future. Any other mode searches menu
 * items. It turns the query and tag ids into a SQL WHERE clause and reads the matching rows from
 * the local database. It then drops hidden items, sorts by the query words and keeps only items
 * that contain every word. The result goes to store.refreshItems before it is returned.
 */
package app.search

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.local.MenuItem2
import app.futures.FutureCompleter
import app.logging.LogUtils
import app.menu2.FunctionComparator
import app.menu2.MenuRepository
import app.menu2.ModifierGroupComparator
import app.menu2.TagIdQueryBuilder
import app.tasks.CallableTask
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.regex.Pattern

class SearchCallable(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int
) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val restaurantCardListener = owner as RestaurantCardListener
                val task = CallableTask(payload as Callable<*>, 5, extra as FutureCompleter)
                restaurantCardListener.executor.submit(task)
            }
            else -> {
                val repository = owner as MenuRepository
                val query = payload as String
                val tags = extra as List<*>

                val store = repository.store
                var sql = tags.joinToString(" AND ", transform = TagIdQueryBuilder)
                val queryLowerCase = query.lowercase()
                val cleanedQuery = queryLowerCase
                    .replace("ё", "е")
                    .replace("Ё", "Е")

                // Strips leading whitespace and every single or double quote, and the next step
                // collapses whitespace runs to one space. For "  pizza  'hot'" this gives "pizza
                // hot".
                val queryWithoutQuotes = Pattern.compile("(^\\s+)|([\\'\\\"])").matcher(cleanedQuery).replaceAll("")
                val queryWithoutDoubleSpaces = Pattern.compile("\\s\\s+").matcher(queryWithoutQuotes)
                    .replaceAll(" ")
                // Wraps each word in "%...%", and the next line turns the space before each
                // wrapped word into OR, so "pizza hot" becomes "%pizza%" OR "%hot%".
                val finalQuery =
                    Pattern.compile("([^\\s]+)(\\s?)").matcher(queryWithoutDoubleSpaces).replaceAll("\"%$1%\"$2")
                val queryWithOr = Pattern.compile("\\s(?=\\\")").matcher(finalQuery).replaceAll(" OR ")

                // There are four cases. Text and tags give the text clause AND the tag clause, and
                // text alone gives the text clause. Tags alone keep the joined tag clause. Neither
                // returns an empty list without querying.
                if (tags.isNotEmpty() && queryWithoutDoubleSpaces.isNotBlank()) {
                    sql = String.format(
                        "(nameLowercase LIKE %s OR descriptionLowercase LIKE %s) ", queryWithOr, queryWithOr
                    ) + " AND (" + sql + ")"
                } else if (queryWithoutDoubleSpaces.isNotBlank()) {
                    sql = String.format(
                        "nameLowercase LIKE %s OR descriptionLowercase LIKE %s", queryWithOr, queryWithOr
                    )
                } else if (tags.isEmpty()) return emptyList<Any?>()

                val finalSql = "SELECT * FROM menu_item WHERE $sql"
                LogUtils.debug("query = $finalSql")
                val simpleQuery = SimpleSQLiteQuery(finalSql)
                val dao = store.menuItemDao
                // Room's check throws if this blocking read runs inside a suspending transaction.
                dao.database.assertNotSuspendingTransaction()
                val cursor: Cursor = dao.database.query(simpleQuery, null)
                val listResult = try {
                    val items = ArrayList<MenuItem2>(cursor.count)
                    while (cursor.moveToNext()) {
                        val item: MenuItem2 = dao.readMenuItem(cursor)
                        items.add(item)
                    }
                    items
                } finally {
                    // The cursor is closed in finally, so a failing row read does not leak it.
                    cursor.close()
                }

                // Search words of the cleaned query, split on whitespace
                val queryTerms = queryWithoutDoubleSpaces.split(Regex("\\s"))

                val filteredResults = ArrayList<MenuItem2>()
                listResult.filterNotTo(filteredResults) { it.hidden }
                val sortedResults =
                    filteredResults.sortedWith(FunctionComparator(ModifierGroupComparator(1, queryTerms), 0))

                // Keep only items that contain every search word in the name or the description
                val finalResults = ArrayList<MenuItem2>()
                for (item in sortedResults) {
                    // The columns and the terms are both lowercase, so a case-sensitive contains
                    // is enough. An empty term left by a trailing space matches every item.
                    if (queryTerms.all { term ->
                            item.nameLowercase.contains(term, false) ||
                                item.descriptionLowercase.contains(term, false)
                        }) {
                        finalResults.add(item)
                    }
                }

                store.refreshItems(finalResults)
                finalResults
            }
        }
    }
}
