package app.database.shared

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.sqlite.SQLiteDatabase
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import callback.IndexedCallback
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.database.AppDatabase_Impl
import androidx.core.content.res.GradientColorInflaterCompat.ColorStops as GradientStops
import handlers.ValueHandler
import holders.ValueSource
import okhttp3.Protocol as HttpProtocol
import okhttp3.Interceptor.Chain as InterceptorChain
import okhttp3.Request as InterceptorRequest
import java.io.File
import java.io.IOException
import java.util.TreeMap
import listener.SelectionListener
import migrations.AddCompositionMigration
import org.xmlpull.v1.XmlPullParserException
import predicate.ItemPredicate
import androidx.sqlite.db.SimpleSQLiteQuery as SimpleQuery
import androidx.core.content.res.ColorStateListInflaterCompat as ColorStateListInflater
import androidx.core.content.res.TypedArrayUtils as TypedArrayHelper
import androidx.room.RoomOpenHelper.Delegate as OpenHelperDelegate
import selection.SelectableItem
import androidx.sqlite.db.SupportSQLiteDatabase as DatabaseConnection
import styleable.GradientStyleable
import throttle.DelayedRunner
import token.TokenInfo

/**
 * Tags set by the constructors: 0 database delegate, 1 complex color, 2 request list, 4 key and
 * int, 5 selection list, 7 delayed value, 8 status line, 10 two-slot double flattener, 11 source
 * and handler; the byte constructor stores any other tag it is given.
 */
class VariantHolder : InterceptorChain {
    /**
     * Among the shown methods only `toString` branches on this tag; every other method trusts the
     * caller to pick the right instance.
     */
    var type = 0

    /**
     * Meaning depends on the constructor, for example a chunk-list head, a shader, a database
     * configuration or an HTTP protocol.
     */
    var first: Any? = null
    /**
     * Meaning depends on the constructor, for example the current tail chunk, a color state list,
     * the open-helper delegate or a status message.
     */
    var second: Any? = null
    /**
     * Used as an integer payload: slots used in the tail chunk, a default color, a selected index,
     * an HTTP code or a plain value.
     */
    var count = 0
    /**
     * Only the tag is stored, so `first` and `second` stay null and `count` stays 0.
     */
    constructor(type : Int,kt: Char) {
        this.type = type
    }

    /**
     * The handler goes into `first` and the source into `second`, the reverse of the parameter
     * order.
     */
    constructor(source: ValueSource?, handler: ValueHandler?, count: Int) {
        this.type = 11
        this.second = source
        this.first = handler
        this.count = count
    }

    /**
     * Tag 4 pairs a nullable key in `first` with its int in `count`.
     */
    constructor(key : String?, value : Int) {
        this.type = 4
        this.first = key
        this.count = value
    }

    /**
     * Tag 5: the listener sits in `first`, `second` starts as a new empty list that
     * `updateDrawables` later walks, and `count` is the selected index.
     */
    constructor(context: Context, value : List<Any>?, value2 : Int, type: SelectionListener?) : super() {
        this.type = 5
        this.first = type
        this.second = ArrayList<Any>()
        this.count = value2
    }

    /**
     * Tag 2 keeps the list in `first`, the request in `second` and the int in `count`.
     */
    constructor(value : List<Any>,value2 : Int,type : InterceptorRequest) {
        this.type = 2
        this.first = value
        this.count = value2
        this.second = type
    }

    /**
     * Tag 8 feeds `toString`: protocol in `first`, status code in `count`, message in `second`.
     */
    constructor(protocol: HttpProtocol?, code: Int, message: String?) {
        this.type = 8
        this.first = protocol
        this.count = code
        this.second = message
    }

    /**
     * Tag 0 is the Room open-helper form; the configuration in `first` is read by `migrate` and
     * cleared at the end of `onOpen`, while the delegate in `second` is used by all database
     * callbacks.
     */
    constructor(configuration : DatabaseConfig?, delegate : OpenHelperDelegate?) {
        this.type = 0
        this.count = 2
        this.first = configuration
        this.second = delegate
    }
    constructor(type: Int, key0: Byte) {
        this.type = type
        when (type) {
            10 -> {
                // Two optional array parts, paired index by index with the two scalar values in
                // `second`.
                this.first = Array<Any?>(2) { null }
                this.second = DoubleArray(2)
            }
            else -> {
                // One five-slot chunk is both head (`first`) and tail (`second`), so a list with
                // no links is well formed from the start and `count` 0 means it is empty.
                val chunk = Array<Any?>(5) { null }
                this.second = chunk
                this.first = chunk
            }
        }
    }

    /**
     * Tag 1 complex color: `fromXml` fills either the shader or the color state list, never both,
     * and keeps the default color in `count`.
     */
    constructor(shader: Shader?, colors: ColorStateList?, defaultColor: Int) {
        this.type = 1
        this.first = shader
        this.second = colors
        this.count = defaultColor
    }

    /**
     * Tag 7 keeps the value in `first` and, in `second`, a runner from `DelayedRunner.create`
     * whose callback is given this holder.
     */
    constructor(value: com.google.android.gms.common.h_2?) {
        type = 7
        second = DelayedRunner.create(150, IndexedCallback(24, this))
        first = value
    }

    /**
     * Appends to a list of five-slot arrays in which slots 0 to 3 hold items and slot 4 links to
     * the next chunk. For example, after four adds `count` is 4; the fifth add creates a chunk,
     * links it from the old tail, stores the item in slot 0 and sets `count` to 1.
     */
    fun add(name: Any?) {
        var i = this.count
        // A full chunk links to a fresh one through its last slot
        if (i == 4) {
            val chunk = Array<Any?>(5) { null }
            (second as Array<Any?>)[4] = chunk
            this.second = chunk
            i = 0
        }
        (second as Array<Any?>)[i] = name
        count = i + 1
    }



    /**
     * Walks the chunks from the head in `first` and stops at the first item the predicate accepts.
     * The result is not returned, so any effect has to happen inside the predicate.
     */
    fun findMatch(function: ItemPredicate) {
        var arr = first as Array<*>?
        while (arr != null) {
            for (i in 0 until 4) {
                // A null slot ends the scan of that chunk. In the tail this marks unused space; a
                // null passed to `add` would also hide the later items of its chunk.
                val v = arr[i] ?: break
                if (function.test(v)) return
            }
            // The tail's link slot is null, which ends the loop; an empty list is scanned with no
            // predicate calls.
            arr = arr[4] as Array<*>?
        }
    }

    /**
     * Builds a `TokenInfo` from the token string in `first`, the int in `count` and the expiration
     * Long in `second`. A null `second` fails with "Missing required properties:
     * tokenExpirationTimestamp", and a non-Long value fails the cast.
     */
    fun build(): TokenInfo {
        val missing =
            if (second as Long? == null) " tokenExpirationTimestamp" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TokenInfo(
            first as String?,
            count,
            second as Long)
    }



    /**
     * Always false for a gradient, because a shader is set; for a selector it reports whether the
     * color state list changes with state.
     */
    fun isStateful(): Boolean {
        return first as Shader? == null && (second as ColorStateList?)?.isStateful == true
    }

    /**
     * Nothing has to happen before the connection is used.
     */
    fun onConfigure(database: DatabaseConnection) {}

    /**
     * Creates the `cart` and `menu_item` tables and records the identity hash in
     * `room_master_table` under id 42. If the file already held objects before creation, as a
     * pre-packaged database does, the resulting schema is validated and a mismatch throws.
     */
    fun onCreate(database: DatabaseConnection) {
        // Counts objects before any table is created, so the result reflects the file as opened;
        // `android_metadata` is excluded because Android creates it in every database.
        val cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'")
        val isEmptyDatabase = cursor.use {
            it.moveToFirst() && it.getInt(0) == 0 // Check if the count is 0
        }
        // `second` must hold the open-helper delegate, so this callback only works on a holder
        // built by the tag 0 constructor.
        val appDatabaseImpl = second as OpenHelperDelegate

        // Create the schema tables
        database.execSql("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `modifiers` TEXT NOT NULL, `count` INTEGER NOT NULL)")
        database.execSql("CREATE TABLE IF NOT EXISTS `menu_item` (`id` INTEGER NOT NULL, `tagIds` TEXT NOT NULL, `price` TEXT NOT NULL, `name` TEXT NOT NULL, `nameLowercase` TEXT NOT NULL, `description` TEXT NOT NULL, `descriptionLowercase` TEXT NOT NULL, `composition` TEXT NOT NULL DEFAULT '', `calories` INTEGER NOT NULL, `weight` TEXT, `proteins` TEXT NOT NULL, `fats` TEXT NOT NULL, `carbohydrates` TEXT NOT NULL, `nutritionalValueType` TEXT NOT NULL, `thumbUrl` TEXT, `mainUrl` TEXT, `isInStopList` INTEGER NOT NULL, `orderPosition` INTEGER NOT NULL, `modifierGroupIds` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `minCount` INTEGER NOT NULL, `maxCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f49e886dc04e3968d776ec8074cb4a5')")

        // `CREATE TABLE IF NOT EXISTS` leaves existing tables untouched, so a pre-packaged file
        // still carries its own columns, and this check catches a mismatch.
        if (!isEmptyDatabase) {
            // Validate the integrity of the database's schema
            val info = OpenHelperDelegate.validate(database)
            if (!info.isValid) {
                throw IllegalStateException("Pre-packaged database has an invalid schema: ${info.message}")
            }
        }

        // Create Room's master table and set the identity hash
        database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f49e886dc04e3968d776ec8074cb4a5')")

        // Handle additional callbacks if needed
        val appDatabase = appDatabaseImpl.appDatabase as AppDatabase_Impl
        val callbacks = appDatabase.callbacks

        if (callbacks != null && callbacks.size > 0) {
            com.mapbox.maps.extension.style.layers.a_2.t(callbacks[0])
            throw NullPointerException()
        }
    }

    /**
     * Upgrades go straight to `migrate`, which either runs a migration path, rebuilds the tables
     * or throws.
     */
    fun onUpgrade(database: DatabaseConnection, oldVersion: Int, newVersion: Int) {
        migrate(database, oldVersion, newVersion)
    }

    /**
     * Checks the stored schema identity, then attaches the connection to the app database and sets
     * up its invalidation tracker once. Finally it drops the configuration.
     */
    fun onOpen(database: DatabaseConnection) {
        // The query returns a row only when the master table exists; an empty cursor makes
        // `moveToFirst` false.
        val cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'")
        val masterTableExists = cursor.use { it.moveToFirst() && it.getInt(0) != 0 }

        if (masterTableExists) {
            var identityHash: String? = null
            // If the table exists but has no row 42, `identityHash` stays null. Null is not in the
            // accepted list, so the check below throws.
            val identityCursor = database.query(SimpleQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"))
            identityCursor.use {
                if (it.moveToFirst()) identityHash = it.getString(0)
            }

            // Validate the identity hash
            val validHashes = listOf("1f49e886dc04e3968d776ec8074cb4a5", "1ee7d60e5f2d4153383fed9dcbf417ab")
            if (!validHashes.contains(identityHash)) {
                throw IllegalStateException(
                    "Room cannot verify the data integrity. " +
                            "Looks like you've changed schema but forgot to update the version number. " +
                            "You can simply fix this by increasing the version number. " +
                            "Expected identity hash: 1f49e886dc04e3968d776ec8074cb4a5, found: $identityHash"
                )
            }
        } else {
            // Without a master table the schema is validated first and the hash is written only if
            // the schema passes.
            val info = OpenHelperDelegate.validate(database)

            if (!info.isValid) {
                throw IllegalStateException("Pre-packaged database has an invalid schema: ${info.message}")
            }

            // Create Room's master table and set the identity hash
            database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f49e886dc04e3968d776ec8074cb4a5')")
        }

        // Initialize the database tracker and additional logic
        val appDatabaseImpl = second as OpenHelperDelegate
        (appDatabaseImpl.appDatabase as AppDatabase_Impl).database = database
        val databaseWrapper = appDatabaseImpl.appDatabase as AppDatabase_Impl
        val tracker = databaseWrapper.invalidationTracker
        // The lock makes concurrent opens run the setup one at a time. A second initialization
        // only logs, because the unconditional `CREATE TEMP TABLE` would fail if it ran again on
        // the same connection.
        synchronized(tracker.lock) {
            if (tracker.initialized) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.")
            } else {
                database.execSql("PRAGMA temp_store = MEMORY;")
                database.execSql("PRAGMA recursive_triggers='ON';")
                database.execSql("CREATE TEMP TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
                tracker.syncTriggers(database)
                // Compiled once and stored on the tracker for reuse; it resets every row flagged
                // as invalidated back to 0.
                tracker.cleanupStatement = database.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
                tracker.initialized = true
            }
        }

        val callbacks = databaseWrapper.callbacks
        if (callbacks != null && callbacks.size > 0) {
            com.mapbox.maps.extension.style.layers.a_2.t(callbacks[0])
            throw NullPointerException()
        }

        // A later `migrate` call will therefore see a null configuration and take the error path.
        first = null // The configuration is no longer needed once the database is open
    }

    /**
     * Looks for a chain of registered migrations between the two versions; if it finds one, it
     * drops FTS sync triggers, applies the steps, validates the schema and rewrites the identity
     * hash. With no chain, it throws unless the configuration allows a destructive rebuild of both
     * tables.
     */
    fun migrate(database: DatabaseConnection,fromVersion: Int, toVersion: Int) {
        val configuration = first as DatabaseConfig?

        if (configuration != null) {
            val container = configuration.migrationContainer

            // Find the chain of migrations leading from fromVersion to toVersion, or null if it is broken
            val migrationList: List<Any>? = run {
                // Equal versions give an empty chain, so only the trigger cleanup, validation and
                // hash rewrite run.
                if (fromVersion == toVersion) return@run emptyList<Any>()
                val upgrade = toVersion > fromVersion
                val steps = ArrayList<Any>()
                var current = fromVersion
                while (if (upgrade) current < toVersion else current > toVersion) {
                    // No migrations registered from the current version means the chain is broken
                    // and the result is null.
                    val targets = container.migrations[current] as TreeMap<Int, Any>? ?: return@run null
                    // When upgrading, the largest target is tried first, giving the biggest jump
                    // that does not overshoot. For example, going from 1 to 4 with targets {2,3,5}
                    // from 1 and {4} from 3: 5 is out of range, 3 is taken, then 4 finishes in two
                    // steps. Downgrades try targets in ascending order, which also gives the
                    // largest step down.
                    val targetVersions = if (upgrade) targets.descendingKeySet() else targets.keys
                    var found = false
                    for (targetVersion in targetVersions) {
                        val inRange = if (upgrade) {
                            targetVersion in current + 1..toVersion
                        } else {
                            // A downgrade target must be at least `toVersion` and below `current`;
                            // for example, from 5 to 2 with targets {1,3}, 1 is rejected and 3 is
                            // taken.
                            targetVersion in toVersion until current
                        }
                        if (inRange) {
                            steps.add(targets[targetVersion]!!)
                            current = targetVersion
                            found = true
                            break
                        }
                    }
                    // If no target lies in range, the chain cannot be completed and the whole
                    // search returns null.
                    if (!found) return@run null
                }
                steps
            }

            if (migrationList != null) {
                // Drop triggers related to FTS content sync
                val triggers = mutableSetOf<String>()
                // All trigger names are collected before any are dropped, so the cursor is closed
                // before the schema changes.
                val cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                cursor.use {
                    while (it.moveToNext()) {
                        triggers.add(it.getString(0))
                    }
                }

                triggers.forEach { triggerName ->
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        database.execSql("DROP TRIGGER IF EXISTS $triggerName")
                    }
                }

                for (migration in migrationList as List<AddCompositionMigration>) {
                    // Each migration step adds the composition column to menu_item
                    database.execSql("ALTER TABLE `menu_item` ADD COLUMN `composition` TEXT NOT NULL DEFAULT ''")
                }

                // Validate the schema after migration
                val info = OpenHelperDelegate.validate(database)
                if (!info.isValid) {
                    throw IllegalStateException("Migration didn't properly handle: ${info.message}")
                }

                // Ensure room_master_table exists and update identity hash
                database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f49e886dc04e3968d776ec8074cb4a5')")

                return // Migration successful
            }
        }

        // If no valid migrations, check if destructive migrations are allowed
        if (configuration == null || configuration.isMigrationRequired(fromVersion, toVersion)) {
            throw IllegalStateException(
                "A migration from $fromVersion to $toVersion was required but not found. " +
                        "Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) " +
                        "or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."
            )
        }

        // The destructive path drops both tables, which discards all cart and menu rows, and then
        // recreates them with the current schema.
        val appDatabaseImpl = second as OpenHelperDelegate
        database.execSql("DROP TABLE IF EXISTS `cart`")
        database.execSql("DROP TABLE IF EXISTS `menu_item`")
        val databaseWrapper = appDatabaseImpl.appDatabase as AppDatabase_Impl
        val callbacks = databaseWrapper.callbacks

        if (callbacks != null && callbacks.size > 0) {
            com.mapbox.maps.extension.style.layers.a_2.t(callbacks[0])
            throw NullPointerException()
        }


        // Recreate tables
        database.execSql("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `modifiers` TEXT NOT NULL, `count` INTEGER NOT NULL)")
        database.execSql("CREATE TABLE IF NOT EXISTS `menu_item` (`id` INTEGER NOT NULL, `tagIds` TEXT NOT NULL, `price` TEXT NOT NULL, `name` TEXT NOT NULL, `nameLowercase` TEXT NOT NULL, `description` TEXT NOT NULL, `descriptionLowercase` TEXT NOT NULL, `composition` TEXT NOT NULL DEFAULT '', `calories` INTEGER NOT NULL, `weight` TEXT, `proteins` TEXT NOT NULL, `fats` TEXT NOT NULL, `carbohydrates` TEXT NOT NULL, `nutritionalValueType` TEXT NOT NULL, `thumbUrl` TEXT, `mainUrl` TEXT, `isInStopList` INTEGER NOT NULL, `orderPosition` INTEGER NOT NULL, `modifierGroupIds` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `minCount` INTEGER NOT NULL, `maxCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")

        // Update room_master_table with the new identity hash
        database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f49e886dc04e3968d776ec8074cb4a5')")
    }


    /**
     * Flattens two slots into one array. Slot i contributes the whole `DoubleArray` stored in
     * `first[i]` if there is one, otherwise the scalar `second[i]`. For example, with parts [null,
     * [7,8,9]] and values [1,2], `total` is 1+3=4 and the result is [1,7,8,9].
     */
    fun toDoubleArray(): DoubleArray {
        // A slot holding an array is expanded in place of its single value
        val parts = first as Array<*>
        val values = second as DoubleArray
        var total = 0
        for (i in 0..1) {
            val part = parts[i] as DoubleArray?
            total += if (part != null) part.size else 1
        }
        val result = DoubleArray(total)
        var valueIndex = 0
        var outIndex = 0
        for (index in 0..1) {
            val part = parts[index] as DoubleArray?
            if (part != null) {
                // Copies any scalars left pending before this part; `valueIndex` is the first
                // scalar not yet written.
                if (valueIndex < index) {
                    val length = index - valueIndex
                    System.arraycopy(values, valueIndex, result, outIndex, length)
                    outIndex += length
                }
                val partLength = part.size
                System.arraycopy(part, 0, result, outIndex, partLength)
                outIndex += partLength
                // The part replaces scalar `index`, so copying resumes after it.
                valueIndex = index + 1
            }
        }
        // Writes any scalars that come after the last non-null part; with no parts at all, both
        // scalars are copied.
        if (valueIndex < 2) {
            System.arraycopy(values, valueIndex, result, outIndex, 2 - valueIndex)
        }
        return result
    }


    companion object {
        @JvmStatic
        fun deleteDatabaseFile(file: String) {
            if (!file.equals(":memory:", ignoreCase = true) && file.trim { it <= ' ' }.isNotEmpty()) {
                Log.w("SupportSQLite", "deleting the database file: $file")
                try {
                    SQLiteDatabase.deleteDatabase(File(file))
                } catch (e: Exception) {
                    Log.w("SupportSQLite", "delete failed: ", e)
                }
            }
        }

        /**
         * Parses the XML resource with the given id into a complex color. A `gradient` root
         * becomes a shader holder and a `selector` root becomes a color state list holder; any
         * other root, or a document with no start tag, throws `XmlPullParserException`.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun fromXml(
            r: Resources,
            parser: Int,
            t: Resources.Theme?
        ): VariantHolder {
            val resources: Resources = r
            val theme: Resources.Theme? = t
            val xml: XmlResourceParser = resources.getXml(parser)
            val attrs: AttributeSet = Xml.asAttributeSet(xml)
            var type: Int
            // Skips to the first start tag (event 2); reaching the end of the document (event 1)
            // first leads to the "No start tag found" error.
            do {
                type = xml.next()
                if (type == 2) break
            } while (type != 1)
            if (type != 2) {
                throw XmlPullParserException("No start tag found")
            }
            val name: String = xml.getName()
            if (name == "gradient") {
                val gradientName : String = xml.name
                if (gradientName == "gradient") {
                    val typedArray: TypedArray? =
                        TypedArrayHelper.obtainAttributes(resources, theme, attrs, GradientStyleable.gradientColor)
                    // Each gradient attribute is read from its `GradientStyleable.gradientColor`
                    // index only when present in the XML; absent ones default to 0.
                    val startX: Float = if (!TypedArrayHelper.hasAttribute(
                            xml,
                            "startX"
                        )
                    ) 0f else typedArray!!.getFloat(8, 0f)
                    val startY: Float = if (!TypedArrayHelper.hasAttribute(
                            xml,
                            "startY"
                        )
                    ) 0f else typedArray!!.getFloat(9, 0f)
                    val endX: Float = if (!TypedArrayHelper.hasAttribute(
                            xml,
                            "endX"
                        )
                    ) 0f else typedArray!!.getFloat(10, 0f)
                    val endY: Float = if (!TypedArrayHelper.hasAttribute(
                            xml,
                            "endY"
                        )
                    ) 0f else typedArray!!.getFloat(11, 0f)
                    val centerX: Float =
                        if (!TypedArrayHelper.hasAttribute(
                                xml,
                                "centerX"
                            )
                        ) 0f else typedArray!!.getFloat(3, 0f)
                    val centerY: Float =
                        if (!TypedArrayHelper.hasAttribute(
                                xml,
                                "centerY"
                            )
                        ) 0f else typedArray!!.getFloat(4, 0f)
                    // Selects the shader below: 1 is radial, 2 is sweep, and anything else,
                    // including a missing attribute, is linear.
                    val gradientType: Int =
                        if (!TypedArrayHelper.hasAttribute(xml, "type")) 0 else typedArray!!.getInt(2, 0)
                    val startColor: Int =
                        if (!TypedArrayHelper.hasAttribute(
                                xml,
                                "startColor"
                            )
                        ) 0 else typedArray!!.getColor(0, 0)
                    // Only decides whether the fallback gradient has three stops or two.
                    val hasCenterColor: Boolean = TypedArrayHelper.hasAttribute(
                        xml,
                        "centerColor"
                    )
                    val centerColor: Int =
                        if (!TypedArrayHelper.hasAttribute(
                                xml,
                                "centerColor"
                            )
                        ) 0 else typedArray!!.getColor(7, 0)
                    val endColor: Int =
                        if (!TypedArrayHelper.hasAttribute(xml, "endColor")) 0 else typedArray!!.getColor(1, 0)
                    val tileMode: Int =
                        if (!TypedArrayHelper.hasAttribute(
                                xml,
                                "tileMode"
                            )
                        ) 0 else typedArray!!.getInt(6, 0)
                    val gradientRadius: Float = if (TypedArrayHelper.hasAttribute(
                            xml,
                            "gradientRadius"
                        )
                    ) typedArray!!.getFloat(5, 0f) else 0f
                    typedArray!!.recycle()



                    // Child `item` tags sit one level below `gradient`; deeper start tags are
                    // skipped.
                    val innerDepth = xml.depth + 1

                    val offsets = ArrayList<Float>(20)
                    val colors = ArrayList<Int>(20)
                    while (true) {
                        type = xml.next()
                        if (type != 1) {
                            val depth = xml.depth
                            // The loop ends at the end of the document or at an end tag shallower
                            // than the children, which is the closing `gradient` tag.
                            if (depth >= innerDepth || type != 3) {
                                if (type == 2 && depth <= innerDepth && xml.name == "item") {
                                    // `attrs` wraps the same parser, so these attributes are the
                                    // current `item` tag's attributes.
                                    val itemAttrs: TypedArray = TypedArrayHelper.obtainAttributes(
                                        resources,
                                        theme,
                                        attrs,
                                        GradientStyleable.gradientColorItem
                                    )
                                    val hasColor = itemAttrs.hasValue(0)
                                    val hasOffset = itemAttrs.hasValue(1)
                                    // An item missing either color or offset throws with the
                                    // parser position; this typed array is recycled only on the
                                    // success path.
                                    if (hasColor && hasOffset) {
                                        val color = itemAttrs.getColor(0, 0)
                                        val offset = itemAttrs.getFloat(1, 0f)
                                        itemAttrs.recycle()
                                        colors.add(color)
                                        offsets.add(offset)
                                    } else {
                                        throw XmlPullParserException("${xml.positionDescription}: <item> tag requires a 'color' attribute and a 'offset' attribute!")
                                    }
                                }
                            } else {
                                break
                            }
                        } else {
                            break
                        }
                    }
                    var stopColors: GradientStops? = null
                    // Explicit items replace the start, center and end colors entirely.
                    if (colors.size > 0) {
                        stopColors = GradientStops(colors, offsets)
                    }
                    if (stopColors == null) {
                        stopColors = if (hasCenterColor) {
                            GradientStops(startColor, centerColor, endColor)
                        } else {
                            GradientStops(startColor, endColor)
                        }
                    }
                    val shader: Shader
                    if (gradientType != 1) {
                        if (gradientType != 2) {
                            shader = LinearGradient(
                                startX,
                                startY,
                                endX,
                                endY,
                                stopColors.colors as IntArray,
                                stopColors.offsets as FloatArray?,
                                when (tileMode) {
                                    // Tile mode 1 repeats and 2 mirrors; any other value clamps.
                                    1 -> Shader.TileMode.REPEAT
                                    2 -> Shader.TileMode.MIRROR
                                    else -> Shader.TileMode.CLAMP
                                }
                            )
                        } else {
                            shader = SweepGradient(centerX, centerY, stopColors.colors as IntArray, stopColors.offsets as FloatArray?)
                        }
                    } else {
                        // A radial gradient needs a positive radius, and a missing attribute reads
                        // as 0, so it throws here.
                        if (gradientRadius <= 0.0f) {
                            throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                        }
                        shader = RadialGradient(
                            centerX,
                            centerY,
                            gradientRadius,
                            stopColors.colors as IntArray,
                            stopColors.offsets as FloatArray?,
                            when (tileMode) {
                                1 -> Shader.TileMode.REPEAT
                                2 -> Shader.TileMode.MIRROR
                                else -> Shader.TileMode.CLAMP
                            }
                        )
                    }

                    // A gradient result has no color state list, and its default color is 0.
                    return VariantHolder(shader, null, 0)
                } else {
                    throw XmlPullParserException("${xml.positionDescription}: invalid gradient color tag ${gradientName}")
                }
            } else if (name == "selector") {
                // The default color is kept in `count` next to the list.
                val colorStateList = ColorStateListInflater.inflate(resources, xml, attrs, theme)
                val defaultColor = colorStateList.getDefaultColor()
                return VariantHolder( null, colorStateList, defaultColor)
            } else {
                throw XmlPullParserException("${xml.positionDescription}: unsupported complex color tag ${name}")
            }
        }
    }

    /**
     * Shows the selected-item drawable at the end of the item whose index equals `count` and
     * clears it on all other items; an index outside the list leaves every item cleared.
     */
    fun updateDrawables() {
        (second as ArrayList<SelectableItem>).forEachIndexed { index, item ->
            item.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (index == count) R.drawable.ic_selected else 0,
                0
            )
        }
    }


    /**
     * Type 8 prints a status line such as "HTTP/1.1 200 OK". `HTTP_1_0` prints as 1.0 and every
     * other protocol as 1.1, and a null message prints as "null".
     */
    override fun toString() = when (type) {
        8 ->
            buildString {
                if (first == HttpProtocol.HTTP_1_0) {
                    append("HTTP/1.0")
                } else {
                    append("HTTP/1.1")
                }
                append(' ').append(count).append(' ').append(second as String?)
            }
        else -> super.toString()
    }

}
