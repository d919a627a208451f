/*
 * Resolves file names inside one fixed directory and deletes them. A lookup returns null for a
 * file that does not exist, so delete answers false instead of failing.
 */
package app.core;

import java.io.File;

public class DirectoryFileStore implements FileStore
{
    private String directory;

    @Override
    public boolean delete(String fileName) {
        File file = getFile(fileName);
        // False when the file is absent or when File.delete refuses, for example on a non-empty
        // directory.
        return file != null && file.delete();
    }

    public DirectoryFileStore(String str) {
        this.directory = str;
    }

    @Override // app.core.FileStore
    public File getFile(String fileName) {
        File file = new File(directory + "/" + fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }
}
