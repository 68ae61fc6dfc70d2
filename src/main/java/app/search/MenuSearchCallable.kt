/*
 * Works in three stages: regexes turn the query into quoted LIKE patterns, a raw SQL query over
 * menu_item combines them with the tag conditions and runs through the DAO's database, and Kotlin
 * then drops hidden rows, sorts and keeps full matches.
 */
package app.search

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.local.MenuItem2
import app.logging.LogUtils
import app.menu2.FunctionComparator
import app.menu2.MenuRepository
import app.menu2.ModifierGroupComparator
import app.menu2.TagIdQueryBuilder
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.regex.Pattern

/**
 * The menu search of [SearchCallable] (its kind 1): the stored menu items whose name or
 * description holds every word of [query] and that carry all of [tags], best name matches first.
 */
class MenuSearchCallable(
    private val repository: MenuRepository,
    private val query: String,
    private val tags: List<*>
) : Callable<List<MenuItem2>> {
    override fun call(): List<MenuItem2> {
        val store = repository.store
        var sql = tags.joinToString(" AND ") { TagIdQueryBuilder(it as Number) }
        val cleanedQuery = query.lowercase()
            .replace("ё", "е")
            .replace("Ё", "Е")

        // Leading whitespace and every quote are stripped, so no quote typed by the user closes
        // the SQL string literals built below.
        val queryWithoutQuotes = Pattern.compile("(^\\s+)|([\\'\\\"])").matcher(cleanedQuery).replaceAll("")
        // Runs of whitespace become one space, so the split below gives one term per word.
        val queryWithoutDoubleSpaces = Pattern.compile("\\s\\s+").matcher(queryWithoutQuotes).replaceAll(" ")
        // Each word becomes a quoted pattern: red hot turns into "%red%" "%hot%".
        val finalQuery =
            Pattern.compile("([^\\s]+)(\\s?)").matcher(queryWithoutDoubleSpaces).replaceAll("\"%$1%\"$2")
        // "%red%" OR "%hot%": the SQL matches any word, the all-words check below narrows it.
        val queryWithOr = Pattern.compile("\\s(?=\\\")").matcher(finalQuery).replaceAll(" OR ")

        // Three cases: words and tags, words only, or tags only, in which case sql keeps just the
        // tag conditions; with neither the search returns an empty list without querying. The tag
        // part gets its own parentheses so the OR between name and description does not absorb it.
        if (tags.isNotEmpty() && queryWithOr.isNotBlank()) {
            sql = String.format(
                "(nameLowercase LIKE %s OR descriptionLowercase LIKE %s) ", queryWithOr, queryWithOr
            ) + " AND (" + sql + ")"
        } else if (queryWithOr.isNotBlank()) {
            sql = String.format(
                "nameLowercase LIKE %s OR descriptionLowercase LIKE %s", queryWithOr, queryWithOr
            )
        } else if (tags.isEmpty()) return emptyList()

        val finalSql = "SELECT * FROM menu_item WHERE $sql"
        LogUtils.debug("query = $finalSql")
        val dao = store.menuItemDao
        dao.database.assertNotSuspendingTransaction()
        val cursor: Cursor = dao.database.query(SimpleSQLiteQuery(finalSql), null)
        // The cursor is closed in finally, even if reading a row throws.
        val found = try {
            val items = ArrayList<MenuItem2>(cursor.count)
            while (cursor.moveToNext()) {
                items.add(dao.readMenuItem(cursor))
            }
            items
        } finally {
            cursor.close()
        }

        // A trailing space leaves an empty last term, and an empty query gives one empty term; an
        // empty term is contained in every string, so it filters nothing.
        val queryTerms = queryWithoutDoubleSpaces.split(Regex("\\s"))
        val sorted = found.filterNot { it.hidden }
            .sortedWith(FunctionComparator(ModifierGroupComparator(1, queryTerms), 0))
        // Only items holding every search word in the name or the description are kept.
        val results = ArrayList<MenuItem2>()
        for (item in sorted) {
            // With ignoreCase false, matching relies on the terms having been lowercased above.
            if (queryTerms.all { term ->
                    item.nameLowercase.contains(term, false) || item.descriptionLowercase.contains(term, false)
                }) {
                results.add(item)
            }
        }
        store.refreshItems(results)
        return results
    }
}
