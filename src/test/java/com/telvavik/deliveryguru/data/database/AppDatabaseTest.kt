/*
 * Builds the app's Room database with the same Moshi-backed type converter the app uses, then
 * drives the cart DAO through insert, load, update and delete. It checks that a row's modifier
 * list survives the round trip, and that update and delete touch only the row they are handed. The
 * database is closed after each test.
 */
package com.telvavik.deliveryguru.data.database

import androidx.room.Room
import app.data.local.CartItem
import app.data.local.Converters
import app.data.local.ModifierRecord
import app.json.AdapterFactory
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    // Built as ServiceFactory builds "data.db", with the app's Kotlin adapter factory.
    private val moshi = Moshi.Builder().addLast(AdapterFactory(6)).build()
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "data.db")
        .addTypeConverter(Converters(moshi))
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    @Test
    fun cartRowsKeepTheirDishModifiersAndCountsAcrossUpdateAndDelete() {
        val dao = database.cartDao()
        dao.insert(CartItem(itemId = 1001, modifiers = listOf(ModifierRecord(11, 2)), count = 1))
        dao.insert(CartItem(itemId = 2002, count = 3))

        val rows = dao.loadAll()
        // Rows come back in insertion order here, so index 0 is the row that has the modifier.
        assertEquals(listOf(1001L, 2002L), rows.map { it.itemId })
        assertEquals(listOf(ModifierRecord(11, 2)), rows[0].modifiers)

        // Update and delete get the loaded rows, not newly built ones, so they carry the stored
        // keys.
        rows[1].count = 4
        dao.update(rows[1])
        dao.delete(rows[0])
        val left = dao.loadAll()
        assertEquals(listOf(2002L), left.map { it.itemId })
        assertEquals(4, left[0].count)
    }
}
