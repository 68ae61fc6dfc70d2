/*
 * Gives AppDatabase its concrete SQLite wiring. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates the cart and menu_item tables, drops them on destructive migration, and on open
 * stores the database and starts invalidation tracking before user callbacks run. Each DAO is
 * built lazily on first request and then shared. clearAllTables empties both tables in one
 * transaction and then checkpoints and vacuums the file. The invalidation tracker, the
 * type-converter map and the migration list tell Room which tables, Converters and migrations the
 * DAOs rely on.
 */
package com.telvavik.deliveryguru.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.local.CartDao
import app.data.local.Converters
import app.data.local.InitialAutoMigration
import app.data.local.MenuItemDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first cartDao() call and then reused, so every caller shares one CartDao bound to
   * this database.
   */
  private val cartDao: Lazy<CartDao> = lazy {
    CartDao(this)
  }

  private val menuItemDao: Lazy<MenuItemDao> = lazy {
    MenuItemDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Creates, drops and opens the schema on behalf of the framework open helper
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      // IF NOT EXISTS lets this run against a file that already holds the tables without failing.
      // The cart id is AUTOINCREMENT, so SQLite assigns it, while the menu_item id must be
      // supplied on insert.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `modifiers` TEXT, `count` INTEGER NOT NULL)")
        // Columns declared NOT NULL here reject a null on insert, while the TEXT columns without
        // it accept null. A column added to the entity has to appear in this statement as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `menu_item` (`id` INTEGER NOT NULL, `tagIds` TEXT, `price` TEXT NOT NULL, `name` TEXT, `nameLowercase` TEXT, `description` TEXT, `descriptionLowercase` TEXT, `composition` TEXT, `calories` INTEGER NOT NULL, `weight` TEXT, `proteins` TEXT, `fats` TEXT, `carbohydrates` TEXT, `nutritionalValueType` TEXT, `thumbUrl` TEXT, `mainUrl` TEXT, `isInStopList` INTEGER NOT NULL, `orderPosition` INTEGER NOT NULL, `modifierGroupIds` TEXT, `hidden` INTEGER NOT NULL, `minCount` INTEGER NOT NULL, `maxCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row in room_master_table and overwrites any earlier
        // hash. The same hash is passed to RoomOpenHelper below, which checks it when the database
        // opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b248df8714a230715eaa1fc4d4c17cf')")
      }

      // Drops only the two entity tables and leaves room_master_table in place. Callbacks hear
      // onDestructiveMigration only after both tables are gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `cart`")
        db.execSQL("DROP TABLE IF EXISTS `menu_item`")
        // Reads mCallbacks once into a local, so the null check and the loop see the same list.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is stored first, so the tracker setup and the callbacks below work with this
        // open connection.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Tracking is initialised before user onOpen callbacks run, so it is ready for any queries
        // those callbacks make.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2b248df8714a230715eaa1fc4d4c17cf", "f179c67de4e3d9af80d4722b2b30e573")
    // Passes the context and file name from the Room config, with _openCallback as the callback.
    // The configured factory then creates the actual helper.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Only these two table names are observed, with no shadow tables or views. A new table must be
    // listed here for change notifications on it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart", "menu_item")
  }

  public override fun clearAllTables() {
    // Rejects a main-thread call before any database work is done.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction. If either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `cart`")
      _db.execSQL("DELETE FROM `menu_item`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after endTransaction whether or not the deletes succeeded. It closes the cursor at
      // once because only the checkpoint side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    // Both DAOs depend on Converters, so Room must have an instance registered for each.
    _typeConvertersMap.put(CartDao::class.java, listOf(Converters::class.java))
    _typeConvertersMap.put(MenuItemDao::class.java, listOf(Converters::class.java))
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // Returns an empty set, so no auto-migration spec has to be supplied.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // InitialAutoMigration is always returned, whatever specs map is passed in.
    _autoMigrations.add(InitialAutoMigration())
    return _autoMigrations
  }

  /**
   * Returns the same lazily built instance on every call.
   */
  public override fun cartDao(): CartDao = cartDao.value

  public override fun menuItemDao(): MenuItemDao = menuItemDao.value
}
