/*
 * Builds a read-only property delegate that creates a preferences DataStore lazily the first time
 * it is read from a Context. By default it has no corruption handler and no migrations, and runs
 * on the IO dispatcher with a SupervisorJob so that one failed child does not cancel the scope.
 */
package preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

fun createDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (context: Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // Each call makes a new delegate with its own cache, so it is declared once at top level to
    // keep one DataStore per name.
    return PreferenceDataStoreSingleton(
        name,
        corruptionHandler,
        produceMigrations,
        scope
    )
}
