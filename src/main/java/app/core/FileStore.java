/*
 * Contract for finding and deleting files by name without exposing where they are stored.
 */
package app.core;

import java.io.File;

public interface FileStore
{
    File getFile(String fileName);
    boolean delete(String fileName);
}
