/*
 * Room database contract that exposes the cart and menu item DAOs as abstract accessors.
 */
package com.telvavik.deliveryguru.data.database

import androidx.room.RoomDatabase
import app.data.local.CartDao
import app.data.local.MenuItemDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao
    abstract fun menuItemDao(): MenuItemDao
}
