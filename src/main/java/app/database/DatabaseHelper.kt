/*
 * Hands out one shared read-write SQLiteDatabase handle through two entry points that differ in
 * where the file lives. getDatabase uses a copy in the app cache directory, seeded from the
 * bundled asset when asked, and returns null on any failure. openDatabase uses the databases
 * directory, first moving any cache-directory copy there, and lets errors propagate. Both keep the
 * handle in database and, when the file's stored version is below the configured one, call
 * onUpgrade and then raise the stored version.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DatabaseHelper(
    private val context: Context,
    private val databaseName: String,
    private val version: Int
) {

    /**
     * Shared by both entry points: while it is open, either method returns it, whichever directory
     * it was opened from.
     */
    private var database: SQLiteDatabase? = null

    private fun prepareDatabaseFile(fromAssets: Boolean): File {
        val dbFile = context.getDatabasePath(databaseName)
        // Ensures the databases directory exists so the rename or copies below have a target.
        dbFile.parentFile?.takeIf { !it.exists() }?.mkdirs()

        // Migrate a database left in the cache directory to the databases directory
        val legacyCacheFile = File(context.cacheDir, databaseName)
        // Migration runs only when the destination is absent, so an existing databases-directory
        // file is never overwritten.
        if (!dbFile.exists() && legacyCacheFile.exists()) {
            try {
                // If renameTo returns false, the bytes are copied instead and the cache file stays
                // where it is.
                val moved = legacyCacheFile.renameTo(dbFile)
                if (moved) {
                    Log.i("SQLiteHelper", "Database migrated from cache to databases directory via rename: ${dbFile.absolutePath}")
                } else {
                    FileInputStream(legacyCacheFile).use { input ->
                        FileOutputStream(dbFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    Log.i("SQLiteHelper", "Database migrated from cache to databases directory via copy: ${dbFile.absolutePath}")
                }
            } catch (e: Exception) {
                // A failed migration is only logged, so the asset copy below can still create the
                // file.
                Log.e("SQLiteHelper", "Failed to migrate database from cache to databases directory", e)
            }
        }

        // Unlike the migration, a failure here is not caught and reaches openDatabase's caller.
        if (fromAssets && !dbFile.exists()) {
            context.assets.open("databases/$databaseName").use { input ->
                FileOutputStream(dbFile).use { output ->
                    input.copyTo(output)
                }
            }
            Log.i("SQLiteHelper", "Database copied from assets to databases directory: ${dbFile.absolutePath}")
        }

        return dbFile
    }

    private val cacheDirPath: String get() = context.cacheDir.absolutePath

    fun getDatabase(fromAssets: Boolean): SQLiteDatabase? {
        // A closed handle is not reused; a fresh one replaces it.
        if (database != null && database!!.isOpen) {
            return database
        }

        // Open the database file kept in the cache directory
        val cacheDbFile = File(cacheDirPath, databaseName)

        if (fromAssets) {
            // An existing cache file is kept as is, so the asset is copied only on first use.
            if (!cacheDbFile.exists()) {
                try {
                    // Copy the database from assets to the cache directory
                    context.assets.open("databases/$databaseName").use { inputStream ->
                        FileOutputStream(cacheDbFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    Log.i("SQLiteHelper", "Database copied from assets to cache directory: ${cacheDbFile.absolutePath}")
                } catch (e: Exception) {
                    Log.e("SQLiteHelper", "Database not found in assets: databases/$databaseName")
                    return null
                }
            }
        }

        // With fromAssets false, this is the only check that a file is present.
        if (!cacheDbFile.exists()) {
            Log.e("SQLiteHelper", "Database file not found: ${cacheDbFile.absolutePath}")
            return null
        }

        try {
            database = SQLiteDatabase.openDatabase(
                cacheDbFile.path,
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
        } catch (e: Exception) {
            Log.e("SQLiteHelper", "Failed to open database: ${cacheDbFile.absolutePath}", e)
            return null
        }

        // Handle database version upgrades if needed
        val currentVersion = database!!.version
        // Example: a stored version of 1 and a configured version of 3 call onUpgrade(db, 1, 3)
        // once and then store 3; a stored version above 3 is left unchanged.
        if (currentVersion < version) {
            Log.i("SQLiteHelper", "Upgrading database from version $currentVersion to $version")
            onUpgrade(database!!, currentVersion, version)
            database!!.version = version
        }

        return database
    }

    private fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Implement logic to handle version upgrades
        Log.i("SQLiteHelper", "Stub: Implement upgrade logic here from version $oldVersion to $newVersion")
    }

    fun openDatabase(fromAssets: Boolean): SQLiteDatabase {
        if (database != null && database!!.isOpen) {
            return database!!
        }

        val dbFile = prepareDatabaseFile(fromAssets)
        // Unlike getDatabase, a failure to open throws instead of returning null.
        database = SQLiteDatabase.openDatabase(
            dbFile.path,
            null,
            SQLiteDatabase.OPEN_READWRITE
        )

        val currentVersion = database!!.version
        if (currentVersion < version) {
            Log.i("SQLiteHelper", "Upgrading database from version $currentVersion to $version")
            onUpgrade(database!!, currentVersion, version)
            database!!.version = version
        }

        return database!!
    }

    companion object
}
