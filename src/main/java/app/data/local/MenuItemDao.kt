package app.data.local

import androidx.room.RoomSQLiteQuery as m_2
import androidx.room.util.CursorUtil as a_2
import android.database.Cursor
import com.telvavik.deliveryguru.data.database.AppDatabase
import java.math.BigDecimal

class MenuItemDao (
  val database: AppDatabase,
) {
  @JvmField
  var converters: Converters? = null

  val insertAdapter: RecordInsertAdapter

  val deleteAdapter: MenuItemDeletionAdapter

  val updateAdapter: MenuItemDeletionAdapter

  /**
   * Synchronized so that concurrent readers fetch the type converter from the database at most
   * once and all share the same cached instance.
   */
  @Synchronized
  fun getConverters(): Converters? {
    if (converters == null) {
      converters = database.getTypeConverter(Converters::class.java)
    }
    return converters
  }

  /**
   * Maps the cursor's current row without moving it, so the caller must position the cursor first.
   * Column indexes are looked up by name on every call, so this tolerates projections that leave
   * columns out.
   */
  fun readMenuItem(cursor: Cursor): MenuItem2 {
    val idColumnIndex = a_2.o(cursor, "id")
    val tagIdsColumnIndex = a_2.o(cursor, "tagIds")
    val priceColumnIndex = a_2.o(cursor, "price")
    val nameColumnIndex = a_2.o(cursor, "name")
    val nameLowercaseColumnIndex = a_2.o(cursor, "nameLowercase")
    val descriptionColumnIndex = a_2.o(cursor, "description")
    val descriptionLowercaseColumnIndex = a_2.o(cursor, "descriptionLowercase")
    val compositionColumnIndex = a_2.o(cursor, "composition")
    val caloriesColumnIndex = a_2.o(cursor, "calories")
    val weightColumnIndex = a_2.o(cursor, "weight")
    val proteinsColumnIndex = a_2.o(cursor, "proteins")
    val fatsColumnIndex = a_2.o(cursor, "fats")
    val carbohydratesColumnIndex = a_2.o(cursor, "carbohydrates")
    val nutritionalValueTypeColumnIndex = a_2.o(cursor, "nutritionalValueType")
    val thumbUrlColumnIndex = a_2.o(cursor, "thumbUrl")
    val mainUrlColumnIndex = a_2.o(cursor, "mainUrl")
    val isInStopListColumnIndex = a_2.o(cursor, "isInStopList")
    val orderPositionColumnIndex = a_2.o(cursor, "orderPosition")
    val modifierGroupIdsColumnIndex = a_2.o(cursor, "modifierGroupIds")
    val hiddenColumnIndex = a_2.o(cursor, "hidden")
    val minCountColumnIndex = a_2.o(cursor, "minCount")
    val maxCountColumnIndex = a_2.o(cursor, "maxCount")
    // a missing column (-1) yields the default value instead of a read
    return MenuItem2(
      id = if (idColumnIndex == -1) 0L else cursor.getLong(idColumnIndex),
      tagIds = if (tagIdsColumnIndex == -1) {
        null
      } else {
        // The converter receives null when the column holds SQL NULL, so how a NULL id list is
        // represented depends on parseIds. When the column is absent from the projection, tagIds
        // is null and parseIds is never called.
        getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex))
      },
      price = if (priceColumnIndex == -1) {
        null
      } else {
        val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
        getConverters()!!
        // A NULL or absent price value throws NullPointerException here because of !!, so price is
        // effectively required in every row. The converters call above it only forces the
        // Converters instance to load and its result is discarded.
        BigDecimal(priceValue!!)
      },
      name = if (nameColumnIndex == -1 || cursor.isNull(nameColumnIndex)) {
        null
      } else {
        cursor.getString(nameColumnIndex)
      },
      nameLowercase = if (nameLowercaseColumnIndex == -1 || cursor.isNull(nameLowercaseColumnIndex)) {
        null
      } else {
        cursor.getString(nameLowercaseColumnIndex)
      },
      description = if (descriptionColumnIndex == -1 || cursor.isNull(descriptionColumnIndex)) {
        null
      } else {
        cursor.getString(descriptionColumnIndex)
      },
      descriptionLowercase = if (descriptionLowercaseColumnIndex == -1 || cursor.isNull(descriptionLowercaseColumnIndex)) {
        null
      } else {
        cursor.getString(descriptionLowercaseColumnIndex)
      },
      composition = if (compositionColumnIndex == -1 || cursor.isNull(compositionColumnIndex)) {
        null
      } else {
        cursor.getString(compositionColumnIndex)
      },
      calories = if (caloriesColumnIndex == -1) 0 else cursor.getInt(caloriesColumnIndex),
      weight = if (weightColumnIndex == -1 || cursor.isNull(weightColumnIndex)) {
        null
      } else {
        cursor.getString(weightColumnIndex)
      },
      proteins = if (proteinsColumnIndex == -1 || cursor.isNull(proteinsColumnIndex)) {
        null
      } else {
        cursor.getString(proteinsColumnIndex)
      },
      fats = if (fatsColumnIndex == -1 || cursor.isNull(fatsColumnIndex)) {
        null
      } else {
        cursor.getString(fatsColumnIndex)
      },
      carbohydrates = if (carbohydratesColumnIndex == -1 || cursor.isNull(carbohydratesColumnIndex)) {
        null
      } else {
        cursor.getString(carbohydratesColumnIndex)
      },
      nutritionalValueType = if (nutritionalValueTypeColumnIndex == -1 || cursor.isNull(nutritionalValueTypeColumnIndex)) {
        null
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
        null
      } else {
        getConverters()!!.parseIds(if (cursor.isNull(modifierGroupIdsColumnIndex)) null else cursor.getString(modifierGroupIdsColumnIndex))
      },
      hidden = hiddenColumnIndex != -1 && cursor.getInt(hiddenColumnIndex) != 0,
      minCount = if (minCountColumnIndex == -1) 0 else cursor.getInt(minCountColumnIndex),
      maxCount = if (maxCountColumnIndex == -1) 0 else cursor.getInt(maxCountColumnIndex),
    )
  }

  fun getAllItems(): ArrayList<MenuItem2> {
    // The 0 is the number of bind arguments. Ordering is by orderPosition, and id breaks ties so
    // that items with equal positions keep a stable order between calls.
    val statement = m_2.a(0, "SELECT * FROM menu_item ORDER BY orderPosition, id")
    // Blocking query. This asserts that the call is not made from inside a suspending transaction,
    // where it could deadlock against the coroutine's transaction thread.
    database.assertNotSuspendingTransaction()
    val cursor = database.query(statement, null)
    try {
      // The p lookups are used here, whereas readMenuItem uses o and checks each index for -1.
      // These indexes are used without that check, since SELECT * is expected to return every
      // column.
      val idColumnIndex = a_2.p(cursor, "id")
      val tagIdsColumnIndex = a_2.p(cursor, "tagIds")
      val priceColumnIndex = a_2.p(cursor, "price")
      val nameColumnIndex = a_2.p(cursor, "name")
      val nameLowercaseColumnIndex = a_2.p(cursor, "nameLowercase")
      val descriptionColumnIndex = a_2.p(cursor, "description")
      val descriptionLowercaseColumnIndex = a_2.p(cursor, "descriptionLowercase")
      val compositionColumnIndex = a_2.p(cursor, "composition")
      val caloriesColumnIndex = a_2.p(cursor, "calories")
      val weightColumnIndex = a_2.p(cursor, "weight")
      val proteinsColumnIndex = a_2.p(cursor, "proteins")
      val fatsColumnIndex = a_2.p(cursor, "fats")
      val carbohydratesColumnIndex = a_2.p(cursor, "carbohydrates")
      val nutritionalValueTypeColumnIndex = a_2.p(cursor, "nutritionalValueType")
      val thumbUrlColumnIndex = a_2.p(cursor, "thumbUrl")
      val mainUrlColumnIndex = a_2.p(cursor, "mainUrl")
      val isInStopListColumnIndex = a_2.p(cursor, "isInStopList")
      val orderPositionColumnIndex = a_2.p(cursor, "orderPosition")
      val modifierGroupIdsColumnIndex = a_2.p(cursor, "modifierGroupIds")
      val hiddenColumnIndex = a_2.p(cursor, "hidden")
      val minCountColumnIndex = a_2.p(cursor, "minCount")
      val maxCountColumnIndex = a_2.p(cursor, "maxCount")
      // Sized from cursor.count, so the list is allocated once. An empty table returns an empty
      // list, never null.
      val items = ArrayList<MenuItem2>(cursor.count)
      while (cursor.moveToNext()) {
        items.add(
          MenuItem2(
            id = cursor.getLong(idColumnIndex),
            tagIds = getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex)),
            price = run {
              val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
              getConverters()!!
              // As in readMenuItem, a NULL price column throws NullPointerException instead of
              // yielding null, which aborts the whole list. The cursor is still closed by the
              // finally block.
              BigDecimal(priceValue!!)
            },
            name = if (cursor.isNull(nameColumnIndex)) {
              null
            } else {
              cursor.getString(nameColumnIndex)
            },
            nameLowercase = if (cursor.isNull(nameLowercaseColumnIndex)) {
              null
            } else {
              cursor.getString(nameLowercaseColumnIndex)
            },
            description = if (cursor.isNull(descriptionColumnIndex)) {
              null
            } else {
              cursor.getString(descriptionColumnIndex)
            },
            descriptionLowercase = if (cursor.isNull(descriptionLowercaseColumnIndex)) {
              null
            } else {
              cursor.getString(descriptionLowercaseColumnIndex)
            },
            composition = if (cursor.isNull(compositionColumnIndex)) {
              null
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
              null
            } else {
              cursor.getString(proteinsColumnIndex)
            },
            fats = if (cursor.isNull(fatsColumnIndex)) {
              null
            } else {
              cursor.getString(fatsColumnIndex)
            },
            carbohydrates = if (cursor.isNull(carbohydratesColumnIndex)) {
              null
            } else {
              cursor.getString(carbohydratesColumnIndex)
            },
            nutritionalValueType = if (cursor.isNull(nutritionalValueTypeColumnIndex)) {
              null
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
      // The cursor is closed before the statement is released, and both happen even when mapping a
      // row throws.
      cursor.close()
      statement.b()
    }
  }

  fun getItemById(id: Long): MenuItem2? {
    // One bind argument, which the id fills below at index 1, since SQLite bind indexes start at
    // 1.
    val statement = m_2.a(1, "SELECT * FROM menu_item WHERE id=?")
    statement.y(1, id)
    database.assertNotSuspendingTransaction()
    val cursor = database.query(statement, null)
    try {
      val idColumnIndex = a_2.p(cursor, "id")
      val tagIdsColumnIndex = a_2.p(cursor, "tagIds")
      val priceColumnIndex = a_2.p(cursor, "price")
      val nameColumnIndex = a_2.p(cursor, "name")
      val nameLowercaseColumnIndex = a_2.p(cursor, "nameLowercase")
      val descriptionColumnIndex = a_2.p(cursor, "description")
      val descriptionLowercaseColumnIndex = a_2.p(cursor, "descriptionLowercase")
      val compositionColumnIndex = a_2.p(cursor, "composition")
      val caloriesColumnIndex = a_2.p(cursor, "calories")
      val weightColumnIndex = a_2.p(cursor, "weight")
      val proteinsColumnIndex = a_2.p(cursor, "proteins")
      val fatsColumnIndex = a_2.p(cursor, "fats")
      val carbohydratesColumnIndex = a_2.p(cursor, "carbohydrates")
      val nutritionalValueTypeColumnIndex = a_2.p(cursor, "nutritionalValueType")
      val thumbUrlColumnIndex = a_2.p(cursor, "thumbUrl")
      val mainUrlColumnIndex = a_2.p(cursor, "mainUrl")
      val isInStopListColumnIndex = a_2.p(cursor, "isInStopList")
      val orderPositionColumnIndex = a_2.p(cursor, "orderPosition")
      val modifierGroupIdsColumnIndex = a_2.p(cursor, "modifierGroupIds")
      val hiddenColumnIndex = a_2.p(cursor, "hidden")
      val minCountColumnIndex = a_2.p(cursor, "minCount")
      val maxCountColumnIndex = a_2.p(cursor, "maxCount")
      // Only the first row is read. Returns null when no row has this id.
      return if (cursor.moveToFirst()) {
        MenuItem2(
          id = cursor.getLong(idColumnIndex),
          tagIds = getConverters()!!.parseIds(if (cursor.isNull(tagIdsColumnIndex)) null else cursor.getString(tagIdsColumnIndex)),
          price = run {
            val priceValue = if (cursor.isNull(priceColumnIndex)) null else cursor.getString(priceColumnIndex)
            getConverters()!!
            // A NULL price throws NullPointerException instead of returning an item. The finally
            // block still closes the cursor and releases the statement.
            BigDecimal(priceValue!!)
          },
          name = if (cursor.isNull(nameColumnIndex)) {
            null
          } else {
            cursor.getString(nameColumnIndex)
          },
          nameLowercase = if (cursor.isNull(nameLowercaseColumnIndex)) {
            null
          } else {
            cursor.getString(nameLowercaseColumnIndex)
          },
          description = if (cursor.isNull(descriptionColumnIndex)) {
            null
          } else {
            cursor.getString(descriptionColumnIndex)
          },
          descriptionLowercase = if (cursor.isNull(descriptionLowercaseColumnIndex)) {
            null
          } else {
            cursor.getString(descriptionLowercaseColumnIndex)
          },
          composition = if (cursor.isNull(compositionColumnIndex)) {
            null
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
            null
          } else {
            cursor.getString(proteinsColumnIndex)
          },
          fats = if (cursor.isNull(fatsColumnIndex)) {
            null
          } else {
            cursor.getString(fatsColumnIndex)
          },
          carbohydrates = if (cursor.isNull(carbohydratesColumnIndex)) {
            null
          } else {
            cursor.getString(carbohydratesColumnIndex)
          },
          nutritionalValueType = if (cursor.isNull(nutritionalValueTypeColumnIndex)) {
            null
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
      cursor.close()
      statement.b()
    }
  }

  /**
   * The insert runs inside an explicit transaction. If the adapter throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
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
    // The trailing 1 and 2 are passed through to the adapters unchanged. The deletion and update
    // adapters share one class and differ only by this argument.
    this.insertAdapter = RecordInsertAdapter(this, database, 1)
    // created but not kept
    MenuItemAdapter(database, 1)
    this.deleteAdapter = MenuItemDeletionAdapter(database, 1)
    this.updateAdapter = MenuItemDeletionAdapter(database, 2)
  }
}
