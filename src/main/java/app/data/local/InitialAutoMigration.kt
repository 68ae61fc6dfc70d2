/*
 * Moves the schema from version 1 to 2 by adding two integer columns to menu_item.
 */
package app.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2 added the minimum and maximum counts of a menu item; existing rows get 0.
 */
class InitialAutoMigration : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite rejects adding a NOT NULL column without a non-null default, so the DEFAULT is
        // required.
        db.execSQL("ALTER TABLE `menu_item` ADD COLUMN `minCount` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `menu_item` ADD COLUMN `maxCount` INTEGER NOT NULL DEFAULT 0")
    }
}
