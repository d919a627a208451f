/*
 * Converts store values to and from streams and supplies a default value. Every method except
 * getDefaultValue takes a Kotlin Continuation. readFrom may throw CorruptionException, and writeTo
 * may throw IOException.
 */
package datastore.internal;

import androidx.datastore.core.CorruptionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

public interface DataSerializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException;
}
