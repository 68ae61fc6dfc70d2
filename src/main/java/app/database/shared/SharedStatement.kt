/*
 * Shares one compiled SQLite statement among callers: acquire hands out the cached statement while
 * its in-use flag is free and compiles a separate one otherwise, and release clears the flag only
 * for the cached one. Calls run off the main thread and must be paired acquire then release. The
 * class also declares collection operations for subclasses, toArray-style filling, and static set
 * and map helpers.
 */
package app.database.shared

import I7.O_2
import V.h_2
import androidx.sqlite.db.SupportSQLiteStatement
import com.telvavik.deliveryguru.data.database.AppDatabase
import e8.f_2
import h8.c_2
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement {
    // Which constructor built this instance; toString depends on it
    val kind: Int
    /**
     * Untyped because each constructor stores different objects here; for the AppDatabase form it
     * is the AtomicBoolean guarding the cached statement.
     */
    var inUse: Any? = null
    var database: Any? = null
    var lazyStatement: Any? = null

    abstract fun getSql(): String
    abstract fun size(): Int
    abstract fun getItem(
        index: Int,
        offset: Int
    ): Any?


    constructor() {
        kind = 1
    }

    constructor(
        owner: f_2,
        context: h_2,
        value: O_2
    ) {
        kind = 2
        this.database = owner
        this.inUse = context
        this.lazyStatement = value
    }


    constructor(database: AppDatabase) {
        kind = 0
        this.database = database
        inUse = AtomicBoolean(false)
        lazyStatement = lazy { createStatement() }
    }

    // Hands out the shared statement while it is free, otherwise a fresh one
    fun acquire(): SupportSQLiteStatement {
        (database as AppDatabase).assertNotMainThread()
        // compareAndSet lets exactly one caller hold the shared statement; concurrent callers each
        // get their own compiled copy.
        return if ((inUse as AtomicBoolean).compareAndSet(
                false,
                true
            )
        ) {
            (lazyStatement as Lazy<SupportSQLiteStatement>).value
        } else {
            return createStatement()
        }
    }

    open fun createStatement(): SupportSQLiteStatement {
        val sql = this.getSql()
        val database = this.database as AppDatabase
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    fun release(statement: SupportSQLiteStatement) {
        // Identity check, so releasing a separately compiled statement leaves the flag held by the
        // current owner untouched.
        if (statement === (lazyStatement as Lazy<*>).value) {
            (inUse as AtomicBoolean).set(false)
        }
    }

    fun fillValues(
        offset: Int,
        out: Array<Any?>
    ): Array<Any?> {
        var result = out
        val size = size()
        // With size 3 and out of length 5, indices 0 to 2 are filled, index 3 becomes a null end
        // marker and index 4 is left alone; with out of length 1 a new length-3 array of the same
        // component type is returned.
        if (result.size < size) {
            result = java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
        }
        for (i in 0 until size) {
            result[i] = getItem(i, offset)
        }
        if (result.size > size) {
            result[size] = null
        }
        return result
    }

    override fun toString(): String {
        return when (kind) {
            2 -> javaClass.simpleName + ": " + getTarget()
            else -> super.toString()
        }
    }

    abstract fun lookup(subKey: Any?): Int
    abstract fun put(key: Any?, value: Any?)
    abstract fun removeAt(index: Int)
    abstract fun set2(index: Int, element: Any?): Any?
    abstract fun getTarget(): c_2
    abstract fun indexOf(element: Any?): Int
    abstract fun getIndex(): Map<Any?, Any?>
    abstract fun invalidate()

    companion object {
        @JvmStatic
        fun setsEqual(s1: Set<Any?>, s2: Any?): Boolean {
            // Sets that reject null or foreign element types may throw from containsAll; such
            // cases count as unequal.
            if (s1 === s2) return true
            if (s2 is Set<*>) {
                return try {
                    s1.size == s2.size && s1.containsAll(s2)
                } catch (ignored: NullPointerException) {
                    false
                } catch (ignored: ClassCastException) {
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun retainKeys(map: MutableMap<Any?, Any?>, keys: Collection<Any?>): Boolean {
            // For keys a, b, c and keys [a], b and c are removed and true is returned; removing
            // nothing returns false.
            val originalSize = map.size
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                if (!keys.contains(iterator.next())) {
                    iterator.remove()
                }
            }
            return originalSize != map.size
        }
    }
}
