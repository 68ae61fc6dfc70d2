/*
 * Maps rows of the menu_item table to MenuItem2 objects and writes items back through adapter
 * objects. Each read acquires a pooled RoomSQLiteQuery (imported as m_2), binds its arguments and
 * runs it on the database. The cursor and the statement are released together in a finally block.
 * List-valued columns are decoded by a Converters instance that the database supplies on first use
 * and that is then cached in a shared field. insert wraps the insert adapter in a database
 * transaction. readMenuItem is a lenient mapper for cursors that may lack some columns, while the
 * query methods require every column.
 */
package app.data.local

import androidx.room.RoomSQLiteQuery as m_2
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import com.telvavik.deliveryguru.data.database.AppDatabase
import java.math.BigDecimal

/**
 * Holds the database it queries plus three adapters built once in init. Every query method runs
 * synchronously on the calling thread and blocks until the cursor is read.
 */
class MenuItemDao (
  val database: AppDatabase,
) {
  /**
   * Cached type-converter instance, null until getConverters first assigns it. It is exposed as a
   * plain Java field, so code that reads it directly rather than through getConverters may still
   * see null.
   */
  @JvmField
  var converters: Converters? = null

  /**
   * Used only by insert in this class. It is built in init with this DAO passed in as well as the
   * database.
   */
  val insertAdapter: RecordInsertAdapter

  /**
   * Assigned once in init. It shares the MenuItemDeletionAdapter type with updateAdapter, and the
   * two differ only in the number passed to the constructor.
   */
  val deleteAdapter: MenuItemDeletionAdapter

  val updateAdapter: MenuItemDeletionAdapter

  @Synchronized
  fun getConverters(): Converters? {
    if (converters == null) {
      // Reached only while the cache is still empty.
      converters = database.getTypeConverter(Converters::class.java)
    }
    return converters
  }

  /**
   * Maps the cursor's current row without checking the projection, so it also works for queries
   * that select only some columns. The caller must already have positioned the cursor on a row,
   * because this method never moves it. For example, a cursor selecting only id and name gives an
   * item with price BigDecimal.ZERO, empty tagIds, calories 0 and a null weight.
   */
  fun readMenuItem(cursor: Cursor): MenuItem2 {
    // Indices are looked up by name on every call, so the columns may appear in any order in the
    // result.
    val idColumnIndex = getColumnIndex(cursor, "id")
    val tagIdsColumnIndex = getColumnIndex(cursor, "tagIds")
    val priceColumnIndex = getColumnIndex(cursor, "price")
    val nameColumnIndex = getColumnIndex(cursor, "name")
    val nameLowercaseColumnIndex = getColumnIndex(cursor, "nameLowercase")
    val descriptionColumnIndex = getColumnIndex(cursor, "description")
    val descriptionLowercaseColumnIndex = getColumnIndex(cursor, "descriptionLowercase")
    val compositionColumnIndex = getColumnIndex(cursor, "composition")
    val caloriesColumnIndex = getColumnIndex(cursor, "calories")
    val weightColumnIndex = getColumnIndex(cursor, "weight")
    val proteinsColumnIndex = getColumnIndex(cursor, "proteins")
    val fatsColumnIndex = getColumnIndex(cursor, "fats")
    val carbohydratesColumnIndex = getColumnIndex(cursor, "carbohydrates")
    val nutritionalValueTypeColumnIndex = getColumnIndex(cursor, "nutritionalValueType")
    val thumbUrlColumnIndex = getColumnIndex(cursor, "thumbUrl")
    val mainUrlColumnIndex = getColumnIndex(cursor, "mainUrl")
    val isInStopListColumnIndex = getColumnIndex(cursor, "isInStopList")
    val orderPositionColumnIndex = getColumnIndex(cursor, "orderPosition")
    val modifierGroupIdsColumnIndex = getColumnIndex(cursor, "modifierGroupIds")
    val hiddenColumnIndex = getColumnIndex(cursor, "hidden")
    val minCountColumnIndex = getColumnIndex(cursor, "minCount")
    // Numeric and flag columns are read directly after the -1 check. calories, orderPosition,
    // minCount and maxCount default to 0. isInStopList and hidden are true only when the column
    // exists and holds a non-zero integer, so a stored 2 also reads as true.
    val maxCountColumnIndex = getColumnIndex(cursor, "maxCount")
    // a missing column (-1) yields the default value instead of a read
    return MenuItem2(
      id = if (idColumnIndex == -1) 0L else cursor.getLong(idColumnIndex),
      tagIds = if (tagIdsColumnIndex == -1) {
        // An absent column gives an empty list without touching the converters. A present column
        // is always decoded, even when it holds NULL.
        emptyList()
      } else {
        // SQL NULL is passed to parseIds as a null argument rather than as an empty string, so
        // parseIds decides what a NULL column becomes.
        getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex))
      },
      price = if (priceColumnIndex == -1) {
        BigDecimal.ZERO
      } else {
        // Price is read as text and parsed by BigDecimal's string constructor, which keeps the
        // exact digits and scale: "12.50" becomes 12.50 with scale 2, with no binary rounding from
        // a double. A present price column must hold a non-null numeric string, otherwise the !!
        // or the parse throws.
        val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
        getConverters()!!
        BigDecimal(priceValue!!)
      },
      name = if (nameColumnIndex == -1 || cursor.isNull(nameColumnIndex)) {
        ""
      } else {
        cursor.getString(nameColumnIndex)
      },
      nameLowercase = if (nameLowercaseColumnIndex == -1 || cursor.isNull(nameLowercaseColumnIndex)) {
        ""
      } else {
        // The lowercase copies are read exactly as stored; nothing in this mapper derives them
        // from name or description.
        cursor.getString(nameLowercaseColumnIndex)
      },
      description = if (descriptionColumnIndex == -1 || cursor.isNull(descriptionColumnIndex)) {
        ""
      } else {
        cursor.getString(descriptionColumnIndex)
      },
      descriptionLowercase = if (descriptionLowercaseColumnIndex == -1 || cursor.isNull(descriptionLowercaseColumnIndex)) {
        ""
      } else {
        cursor.getString(descriptionLowercaseColumnIndex)
      },
      composition = if (compositionColumnIndex == -1 || cursor.isNull(compositionColumnIndex)) {
        ""
      } else {
        cursor.getString(compositionColumnIndex)
      },
      calories = if (caloriesColumnIndex == -1) 0 else cursor.getInt(caloriesColumnIndex),
      weight = if (weightColumnIndex == -1 || cursor.isNull(weightColumnIndex)) {
        // weight, thumbUrl and mainUrl keep NULL as null. The other text columns fold both an
        // absent column and NULL into "".
        null
      } else {
        cursor.getString(weightColumnIndex)
      },
      proteins = if (proteinsColumnIndex == -1 || cursor.isNull(proteinsColumnIndex)) {
        ""
      } else {
        cursor.getString(proteinsColumnIndex)
      },
      fats = if (fatsColumnIndex == -1 || cursor.isNull(fatsColumnIndex)) {
        ""
      } else {
        cursor.getString(fatsColumnIndex)
      },
      carbohydrates = if (carbohydratesColumnIndex == -1 || cursor.isNull(carbohydratesColumnIndex)) {
        ""
      } else {
        cursor.getString(carbohydratesColumnIndex)
      },
      nutritionalValueType = if (nutritionalValueTypeColumnIndex == -1 || cursor.isNull(nutritionalValueTypeColumnIndex)) {
        ""
      } else {
        cursor.getString(nutritionalValueTypeColumnIndex)
      },
      thumbUrl = if (thumbUrlColumnIndex == -1 || cursor.isNull(thumbUrlColumnIndex)) {
        null
      } else {
        cursor.getString(thumbUrlColumnIndex)
      },
      mainUrl = if (mainUrlColumnIndex == -1 || cursor.isNull(mainUrlColumnIndex)) {
        null
      } else {
        cursor.getString(mainUrlColumnIndex)
      },
      isInStopList = isInStopListColumnIndex != -1 && cursor.getInt(isInStopListColumnIndex) != 0,
      orderPosition = if (orderPositionColumnIndex == -1) 0 else cursor.getInt(orderPositionColumnIndex),
      modifierGroupIds = if (modifierGroupIdsColumnIndex == -1) {
        emptyList()
      } else {
        // Decoded the same way as tagIds, through the cached Converters.
        getConverters()!!.parseIds(if (cursor.isNull(modifierGroupIdsColumnIndex)) null else cursor.getString(modifierGroupIdsColumnIndex))
      },
      hidden = hiddenColumnIndex != -1 && cursor.getInt(hiddenColumnIndex) != 0,
      minCount = if (minCountColumnIndex == -1) 0 else cursor.getInt(minCountColumnIndex),
      maxCount = if (maxCountColumnIndex == -1) 0 else cursor.getInt(maxCountColumnIndex),
    )
  }

  /**
   * Loads every menu_item row in orderPosition order, with ties broken by id. For example, rows
   * (id 9, position 0), (id 5, position 1) and (id 2, position 1) come back as 9, 2, 5. Unlike
   * readMenuItem, it requires every column to exist.
   */
  fun getAllItems(): ArrayList<MenuItem2> {
    // The query has no placeholders, so its argument count is 0. The pooled statement must be
    // released afterwards, which the finally block does.
    val statement = m_2.acquire("SELECT * FROM menu_item ORDER BY orderPosition, id", 0)
    // Room's check that the calling thread is not inside a suspending transaction, made before
    // blocking on the query.
    database.assertNotSuspendingTransaction()
    val cursor = database.query(statement, null)
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. A schema
      // mismatch therefore fails here, before any row is read, instead of yielding default values.
      val idColumnIndex = getColumnIndexOrThrow(cursor, "id")
      val tagIdsColumnIndex = getColumnIndexOrThrow(cursor, "tagIds")
      val priceColumnIndex = getColumnIndexOrThrow(cursor, "price")
      val nameColumnIndex = getColumnIndexOrThrow(cursor, "name")
      val nameLowercaseColumnIndex = getColumnIndexOrThrow(cursor, "nameLowercase")
      val descriptionColumnIndex = getColumnIndexOrThrow(cursor, "description")
      val descriptionLowercaseColumnIndex = getColumnIndexOrThrow(cursor, "descriptionLowercase")
      val compositionColumnIndex = getColumnIndexOrThrow(cursor, "composition")
      val caloriesColumnIndex = getColumnIndexOrThrow(cursor, "calories")
      val weightColumnIndex = getColumnIndexOrThrow(cursor, "weight")
      val proteinsColumnIndex = getColumnIndexOrThrow(cursor, "proteins")
      val fatsColumnIndex = getColumnIndexOrThrow(cursor, "fats")
      val carbohydratesColumnIndex = getColumnIndexOrThrow(cursor, "carbohydrates")
      val nutritionalValueTypeColumnIndex = getColumnIndexOrThrow(cursor, "nutritionalValueType")
      val thumbUrlColumnIndex = getColumnIndexOrThrow(cursor, "thumbUrl")
      val mainUrlColumnIndex = getColumnIndexOrThrow(cursor, "mainUrl")
      val isInStopListColumnIndex = getColumnIndexOrThrow(cursor, "isInStopList")
      val orderPositionColumnIndex = getColumnIndexOrThrow(cursor, "orderPosition")
      val modifierGroupIdsColumnIndex = getColumnIndexOrThrow(cursor, "modifierGroupIds")
      val hiddenColumnIndex = getColumnIndexOrThrow(cursor, "hidden")
      val minCountColumnIndex = getColumnIndexOrThrow(cursor, "minCount")
      val maxCountColumnIndex = getColumnIndexOrThrow(cursor, "maxCount")
      // Presized to the row count so that adding each row does not grow the backing array.
      val items = ArrayList<MenuItem2>(cursor.count)
      // The cursor starts before the first row, so an empty table skips the loop and returns an
      // empty list.
      while (cursor.moveToNext()) {
        items.add(
          MenuItem2(
            id = cursor.getLong(idColumnIndex),
            tagIds = getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex)),
            price = run {
              // Same price rule as in readMenuItem: an exact decimal parsed from text, and a
              // non-null value is required.
              val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
              getConverters()!!
              BigDecimal(priceValue!!)
            },
            name = if (cursor.isNull(nameColumnIndex)) {
              ""
            } else {
              cursor.getString(nameColumnIndex)
            },
            nameLowercase = if (cursor.isNull(nameLowercaseColumnIndex)) {
              ""
            } else {
              cursor.getString(nameLowercaseColumnIndex)
            },
            description = if (cursor.isNull(descriptionColumnIndex)) {
              ""
            } else {
              cursor.getString(descriptionColumnIndex)
            },
            descriptionLowercase = if (cursor.isNull(descriptionLowercaseColumnIndex)) {
              ""
            } else {
              cursor.getString(descriptionLowercaseColumnIndex)
            },
            composition = if (cursor.isNull(compositionColumnIndex)) {
              ""
            } else {
              cursor.getString(compositionColumnIndex)
            },
            calories = cursor.getInt(caloriesColumnIndex),
            weight = if (cursor.isNull(weightColumnIndex)) {
              null
            } else {
              cursor.getString(weightColumnIndex)
            },
            proteins = if (cursor.isNull(proteinsColumnIndex)) {
              ""
            } else {
              cursor.getString(proteinsColumnIndex)
            },
            fats = if (cursor.isNull(fatsColumnIndex)) {
              ""
            } else {
              cursor.getString(fatsColumnIndex)
            },
            carbohydrates = if (cursor.isNull(carbohydratesColumnIndex)) {
              ""
            } else {
              cursor.getString(carbohydratesColumnIndex)
            },
            nutritionalValueType = if (cursor.isNull(nutritionalValueTypeColumnIndex)) {
              ""
            } else {
              cursor.getString(nutritionalValueTypeColumnIndex)
            },
            thumbUrl = if (cursor.isNull(thumbUrlColumnIndex)) {
              null
            } else {
              cursor.getString(thumbUrlColumnIndex)
            },
            mainUrl = if (cursor.isNull(mainUrlColumnIndex)) {
              null
            } else {
              cursor.getString(mainUrlColumnIndex)
            },
            isInStopList = cursor.getInt(isInStopListColumnIndex) != 0,
            orderPosition = cursor.getInt(orderPositionColumnIndex),
            modifierGroupIds = getConverters()!!.parseIds(if (cursor.isNull(modifierGroupIdsColumnIndex)) null else cursor.getString(modifierGroupIdsColumnIndex)),
            hidden = cursor.getInt(hiddenColumnIndex) != 0,
            minCount = cursor.getInt(minCountColumnIndex),
            maxCount = cursor.getInt(maxCountColumnIndex),
          )
        )
      }
      return items
    } finally {
      // The cursor is closed and the statement returned to the pool both on a normal return and
      // when an exception is thrown, for example by a malformed price string.
      cursor.close()
      statement.release()
    }
  }

  /**
   * Looks up one item by id and returns null when no row matches. If several rows matched, only
   * the first row the query returns would be mapped.
   */
  fun getItemById(id: Long): MenuItem2? {
    val statement = m_2.acquire("SELECT * FROM menu_item WHERE id=?", 1)
    // Placeholders are 1-based, so index 1 binds the single ? in the WHERE clause.
    statement.bindLong(1, id)
    database.assertNotSuspendingTransaction()
    val cursor = database.query(statement, null)
    try {
      val idColumnIndex = getColumnIndexOrThrow(cursor, "id")
      val tagIdsColumnIndex = getColumnIndexOrThrow(cursor, "tagIds")
      val priceColumnIndex = getColumnIndexOrThrow(cursor, "price")
      val nameColumnIndex = getColumnIndexOrThrow(cursor, "name")
      val nameLowercaseColumnIndex = getColumnIndexOrThrow(cursor, "nameLowercase")
      val descriptionColumnIndex = getColumnIndexOrThrow(cursor, "description")
      val descriptionLowercaseColumnIndex = getColumnIndexOrThrow(cursor, "descriptionLowercase")
      val compositionColumnIndex = getColumnIndexOrThrow(cursor, "composition")
      val caloriesColumnIndex = getColumnIndexOrThrow(cursor, "calories")
      val weightColumnIndex = getColumnIndexOrThrow(cursor, "weight")
      val proteinsColumnIndex = getColumnIndexOrThrow(cursor, "proteins")
      val fatsColumnIndex = getColumnIndexOrThrow(cursor, "fats")
      val carbohydratesColumnIndex = getColumnIndexOrThrow(cursor, "carbohydrates")
      val nutritionalValueTypeColumnIndex = getColumnIndexOrThrow(cursor, "nutritionalValueType")
      val thumbUrlColumnIndex = getColumnIndexOrThrow(cursor, "thumbUrl")
      val mainUrlColumnIndex = getColumnIndexOrThrow(cursor, "mainUrl")
      val isInStopListColumnIndex = getColumnIndexOrThrow(cursor, "isInStopList")
      val orderPositionColumnIndex = getColumnIndexOrThrow(cursor, "orderPosition")
      val modifierGroupIdsColumnIndex = getColumnIndexOrThrow(cursor, "modifierGroupIds")
      val hiddenColumnIndex = getColumnIndexOrThrow(cursor, "hidden")
      val minCountColumnIndex = getColumnIndexOrThrow(cursor, "minCount")
      val maxCountColumnIndex = getColumnIndexOrThrow(cursor, "maxCount")
      // moveToFirst returns false on an empty result, which leads to the null branch.
      return if (cursor.moveToFirst()) {
        MenuItem2(
          id = cursor.getLong(idColumnIndex),
          tagIds = getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex)),
          price = run {
            val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
            getConverters()!!
            BigDecimal(priceValue!!)
          },
          name = if (cursor.isNull(nameColumnIndex)) {
            ""
          } else {
            cursor.getString(nameColumnIndex)
          },
          nameLowercase = if (cursor.isNull(nameLowercaseColumnIndex)) {
            ""
          } else {
            cursor.getString(nameLowercaseColumnIndex)
          },
          description = if (cursor.isNull(descriptionColumnIndex)) {
            ""
          } else {
            cursor.getString(descriptionColumnIndex)
          },
          descriptionLowercase = if (cursor.isNull(descriptionLowercaseColumnIndex)) {
            ""
          } else {
            cursor.getString(descriptionLowercaseColumnIndex)
          },
          composition = if (cursor.isNull(compositionColumnIndex)) {
            ""
          } else {
            cursor.getString(compositionColumnIndex)
          },
          calories = cursor.getInt(caloriesColumnIndex),
          weight = if (cursor.isNull(weightColumnIndex)) {
            null
          } else {
            cursor.getString(weightColumnIndex)
          },
          proteins = if (cursor.isNull(proteinsColumnIndex)) {
            ""
          } else {
            cursor.getString(proteinsColumnIndex)
          },
          fats = if (cursor.isNull(fatsColumnIndex)) {
            ""
          } else {
            cursor.getString(fatsColumnIndex)
          },
          carbohydrates = if (cursor.isNull(carbohydratesColumnIndex)) {
            ""
          } else {
            cursor.getString(carbohydratesColumnIndex)
          },
          nutritionalValueType = if (cursor.isNull(nutritionalValueTypeColumnIndex)) {
            ""
          } else {
            cursor.getString(nutritionalValueTypeColumnIndex)
          },
          thumbUrl = if (cursor.isNull(thumbUrlColumnIndex)) {
            null
          } else {
            cursor.getString(thumbUrlColumnIndex)
          },
          mainUrl = if (cursor.isNull(mainUrlColumnIndex)) {
            null
          } else {
            cursor.getString(mainUrlColumnIndex)
          },
          isInStopList = cursor.getInt(isInStopListColumnIndex) != 0,
          orderPosition = cursor.getInt(orderPositionColumnIndex),
          modifierGroupIds = getConverters()!!.parseIds(if (cursor.isNull(modifierGroupIdsColumnIndex)) null else cursor.getString(modifierGroupIdsColumnIndex)),
          hidden = cursor.getInt(hiddenColumnIndex) != 0,
          minCount = cursor.getInt(minCountColumnIndex),
          maxCount = cursor.getInt(maxCountColumnIndex),
        )
      } else {
        null
      }
    } finally {
      // Runs on both paths, including the path where no row matched.
      cursor.close()
      statement.release()
    }
  }

  /**
   * Inserts one item inside an explicit transaction. setTransactionSuccessful marks the work for
   * commit, and endTransaction in the finally block commits it. If insertAdapter.insert throws,
   * the success mark is never set, so endTransaction rolls the work back before the exception
   * propagates.
   */
  fun insert(item: MenuItem2) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      insertAdapter.insert(item)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  init {
    // Built first, so insert can use it. It receives this DAO while init is still running, before
    // deleteAdapter and updateAdapter are set.
    this.insertAdapter = RecordInsertAdapter(this, database, 1)
    // created but not kept
    MenuItemAdapter(database, 1)
    // The two remaining adapters have the same type and differ only in the number passed, 1 or 2.
    this.deleteAdapter = MenuItemDeletionAdapter(database, 1)
    this.updateAdapter = MenuItemDeletionAdapter(database, 2)
  }
}
