/*
 * Acts as the delegate behind createDataStore, building the DataStore on the first getValue and
 * returning that same instance afterwards. It uses double-checked locking: a volatile field for
 * the fast read and a private lock to make sure only one thread creates the instance.
 */
package preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Class enabling lazy instantiation of a [DataStore<Preferences>] during [createDataStore]
 * initialization
 */
internal class PreferenceDataStoreSingleton internal constructor(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile lets a thread that skips the lock still see a fully set instance written by another
     * thread.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override operator fun getValue(thisRef: Context, property: KProperty<*>):
            DataStore<Preferences> {
        // Fast path: once the store exists, reads never take the lock.
        return cachedDataStore ?: synchronized(lock) {
            // Checked again under the lock, because another thread may have created the store
            // while this one waited.
            if (cachedDataStore == null) {
                // We have to use applicationContext for now so that we can guarantee we don't leak
                // an activity context into DataStore.
                val applicationContext = thisRef.applicationContext
                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) {
                    // The file is "<name>.preferences_pb"; for example, "settings" gives
                    // "settings.preferences_pb".
                    applicationContext.preferencesFile(name)
                }
            }
            // The field is non-null here, because it was either found set or assigned just above
            // under the same lock.
            cachedDataStore!!
        }
    }
}
