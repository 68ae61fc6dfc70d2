package app.database.shared

import com.telvavik.deliveryguru.data.database.AppDatabase

// kind does not change how the statement is constructed
abstract class BaseDatabaseDao(database: AppDatabase, kind: Int) :
    SharedStatement(database)
