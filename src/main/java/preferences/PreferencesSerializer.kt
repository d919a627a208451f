/*
 * Turns a raw input stream into the preferences protobuf map and reports an unreadable file as a
 * DataStore corruption error.
 */
package preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap as PreferencesMapCompat
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

/**
 * Common serialization primitives for dealing with preferences data described
 * by [PreferencesMapCompat].
 */
internal abstract class PreferencesSerializer {
    companion object {
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferencesMapCompat {
            try {
                // Parses the whole stream as a single PreferenceMap message.
                return PreferencesMapCompat.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Rethrowing as CorruptionException lets a ReplaceFileCorruptionHandler, if one is
                // configured, replace the bad data.
                throw CorruptionException(
                    "Unable to parse preferences proto.",
                    exception
                )
            }
        }
    }
}
