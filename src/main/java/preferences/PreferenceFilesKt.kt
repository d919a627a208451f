package preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Converts a preference file name into a [File] object. The instance returned here is the same
 * one used internally by [PreferenceDataStoreSingleton].
 *
 * @param name The name of the preferences to retrieve, scoped to the given Context.
 *
 * @return the same file instance that is internally used to configure DataStore.
 */
fun Context.preferencesFile(name: String): File = this.dataStoreFile("$name.preferences_pb")
