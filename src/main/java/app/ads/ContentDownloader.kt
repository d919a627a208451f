/*
 * Downloads content archives, unpacks them into the application cache directory and reports each
 * outcome by FileInfoType to one registered DownloadListener. downloadFileInfos fetches an index
 * JSON, filters it by the requested types and queues the entries. startDownload handles one entry
 * at a time: each successful extraction starts the next, and a download or extraction failure ends
 * the chain. Before extracting, the uncompressed size plus 5% is checked against usable space, and
 * the oldest cache files are deleted if needed. isUpToDate compares the saved language's content
 * and version indexes, and the two dialog entry points show a non-cancelable loading dialog on the
 * current activity while fetching.
 */
package app.ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.data.BaseDownloader.FileCallback
import app.data.BaseRequest
import app.data.FileStore
import com.downloader.Progress
import app.util.AppUtils
import com.drasavan.islamvakti.R
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import com.drasavan.islamvakti.modals.FileInfo
import com.drasavan.islamvakti.modals.QuranLangModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import net.lingala.zip4j.ZipFile

class ContentDownloader : BaseRequest<Any>() {

    /**
     * Only one listener is held; setListener replaces any earlier one, and while it is null every
     * result below is dropped without notice.
     */
    private var listener: DownloadListener? = null

    interface DownloadListener {
        /**
         * success is false for a missing file, too little space, an extraction error or a download
         * failure; VERSION and KURAN results also arrive through this single method.
         */
        fun onDownloadFinish(fileInfoType: FileInfoType, success: Boolean)
    }

    fun setListener(callback: DownloadListener) {
        listener = callback
    }

    /**
     * A null or finishing activity counts as gone; if isDestroyed throws, the activity is treated
     * as alive so the dialog call still goes ahead.
     */
    private fun Activity?.isAlive(): Boolean {
        if (this == null) return false
        if (this.isFinishing) return false
        return try {
            !this.isDestroyed
        } catch (_: Exception) {
            true
        }
    }

    /**
     * Runs the action inline when already on the main looper and otherwise posts it there, so
     * dialog show and dismiss reach the UI thread whichever thread calls them.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action()
        else Handler(Looper.getMainLooper()).post { action() }
    }

    /**
     * Dismisses only when the dialog exists, is showing and its activity is alive; any exception
     * from dismiss is swallowed so the callback flow continues.
     */
    private fun AlertDialog?.dismissSafely(activity: Activity?) {
        runOnMainThread {
            val dlg = this ?: return@runOnMainThread
            try {
                if (dlg.isShowing && activity.isAlive()) dlg.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Skips a null dialog or a dead activity and never calls show on a dialog that is already
     * showing; exceptions from show are ignored.
     */
    private fun AlertDialog?.showSafely(activity: Activity?) {
        runOnMainThread {
            val dlg = this ?: return@runOnMainThread
            if (!activity.isAlive()) return@runOnMainThread
            try {
                if (!dlg.isShowing) dlg.show()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Requires strictly more usable bytes than requested; if the space query throws, the result is
     * false, so the caller frees space and then fails the file.
     */
    private fun hasEnoughSpace(dir: File, requiredBytes: Long): Boolean {
        return try {
            val usable = dir.usableSpace
            usable > requiredBytes
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Sums the uncompressed sizes of every entry in the archive headers; e.g. entries of 60 MB and
     * 40 MB give 100 MB, so 105 MB is required.
     */
    private fun calculateRequiredSpace(zipFile: ZipFile): Long {
        return try {
            val total = zipFile.fileHeaders.sumOf { it.uncompressedSize }
            // 5% margin over the uncompressed size.
            ((total.toDouble() * 1.05).toLong())
        } catch (_: Exception) {
            // 50 MB when the headers can't be read
            50L * 1024L * 1024L
        }
    }

    /**
     * Returns the bytes actually freed, which may fall short of the request once the directory
     * runs out of files; callers therefore re-check usable space instead of trusting this number.
     */
    private fun freeSpace(requestedBytes: Long): Long {
        // Deletes the oldest files in the content directory until enough bytes are freed.
        val cacheDir = File(DefaultApplication.getCacheDirPath())
        if (!cacheDir.exists() || !cacheDir.isDirectory) return 0L

        // Only plain files at the top level are considered and subdirectories are left alone; a
        // null listing frees nothing.
        val files =
            cacheDir
                .listFiles { f: File -> f.isFile }
                ?.sortedWith(FileAgeComparator())
                ?: return 0L

        var freed = 0L
        // Oldest first: with 100 bytes requested and files of 40, 30 and 50 bytes in age order, it
        // deletes 40 and 30 (70), then 50 (120) and stops. A file that fails to delete is skipped
        // and not counted.
        for (f in files) {
            val size = f.length()
            if (f.delete()) {
                freed += size
                if (freed >= requestedBytes) break
            }
        }
        return freed
    }

    /**
     * Sorts by last-modified time ascending, so the oldest file comes first.
     */
    private class FileAgeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int =
            compareValues(o1.lastModified(), o2.lastModified())
    }

    /**
     * Downloads one archive and, after a successful extraction, calls itself with the head of
     * remainingFiles, so the files are processed one after another in list order.
     */
    private fun startDownload(currentFile: FileInfo, remainingFiles: List<FileInfo>) {
        cache.fileDownloader.downloadFile(currentFile, object : FileCallback {
            override fun onProgress(progress: Progress) {
                // Integer percentage, e.g. 512 of 2048 bytes gives 25; progress is only logged.
                val progressPercentage = (progress.currentBytes * 100) / progress.totalBytes
                println("Download progress: $progressPercentage%")
            }

            override fun onFileReady(file: File?) {
                fun onSuccessImpl(file: File?) {
                    // A null file fails only this type; when fileInfoType is null no callback
                    // fires at all.
                    if (file == null) {
                        println("Error: Downloaded file is null for ${currentFile.fileName}")
                        val fileType = currentFile.fileInfoType
                        if (fileType != null) {
                            listener?.onDownloadFinish(fileType, false)
                        }
                        return
                    }

                    try {
                        // Archive contents go straight into the shared cache directory, the same
                        // directory that freeSpace deletes from and that hasFilesMatching scans.
                        val zipFile = ZipFile(file)
                        val unzipPath = DefaultApplication.getCacheDirPath()

                        val unzipDir = File(unzipPath)
                        unzipDir.mkdirs()

                        val requiredBytes = calculateRequiredSpace(zipFile)
                        // If space is short, the oldest cache files are deleted and the check is
                        // repeated; only a second failure reports false and returns without
                        // starting the next file.
                        if (!hasEnoughSpace(unzipDir, requiredBytes)) {
                            val freed = freeSpace(requiredBytes)
                            if (!hasEnoughSpace(unzipDir, requiredBytes)) {
                                println(
                                    "Not enough space to extract ${currentFile.fileName}. Needed=$requiredBytes, Freed=$freed, Available=${unzipDir.usableSpace}",
                                )
                                val fileType = currentFile.fileInfoType
                                if (fileType != null) {
                                    listener?.onDownloadFinish(fileType, false)
                                }
                                return
                            }
                        }

                        zipFile.extractAll(unzipPath)
                        println("File extracted to: $unzipPath")

                        // Success is reported only after the downloaded zip is deleted; if
                        // deletion fails, no finish callback fires for this type, though the queue
                        // still advances below.
                        if (AppUtils.deleteRecursively(file)) {
                            val fileType = currentFile.fileInfoType
                            if (fileType != null) {
                                listener?.onDownloadFinish(fileType, true)
                            }
                        } else {
                            println("Failed to delete temporary zip file: ${file.absolutePath}")
                        }

                        // drop(1) builds a new, shorter list, so each step passes the rest of the
                        // queue on; an empty remainder ends the chain.
                        if (remainingFiles.isNotEmpty()) {
                            startDownload(remainingFiles[0], remainingFiles.drop(1))
                        } else {
                            println("All files downloaded.")
                        }
                    } catch (e: Exception) {
                        // Any exception while opening or extracting the archive fails this type,
                        // and like the other failure paths it returns without starting the next
                        // file.
                        e.printStackTrace()
                        println("Error while extracting ${currentFile.fileName}: ${e.message}")
                        val fileType = currentFile.fileInfoType
                        if (fileType != null) {
                            listener?.onDownloadFinish(fileType, false)
                        }
                    }
                }
                onSuccessImpl(file)
            }

            // The failure is reported for this file type; the remaining files are not downloaded.
            override fun onFailure(message: String) {
                println("Failed to download file: $message")
                val fileType = currentFile.fileInfoType
                if (fileType != null) {
                    listener?.onDownloadFinish(fileType, false)
                }
            }
        })
    }

    /**
     * An empty list starts nothing and produces no listener callback.
     */
    private fun downloadQueue(files: List<FileInfo>) {
        if (files.isNotEmpty()) {
            val firstFile = files[0]
            val remainingFiles = files.drop(1)  // Kuyruktaki kalan dosyalar

            startDownload(firstFile, remainingFiles)
        }
    }

    /**
     * The match is a case-insensitive prefix on the file name, not a containment check; e.g.
     * "dualar" matches a file named "DUALAR_1" but not "my_dualar".
     */
    fun hasFilesMatching(substring: String): Boolean {
        val saveDirectory = File(DefaultApplication.getCacheDirPath())
        // A missing directory and a null or empty listing both count as no match.
        if (!saveDirectory.exists() || !saveDirectory.isDirectory) return false
        val matches =
            saveDirectory.listFiles { f -> isDownloadedContentFile(substring, f) }
        return !matches.isNullOrEmpty()
    }

    // Skips archives and SQLite journal files.
    private fun isDownloadedContentFile(substring: String, f: File): Boolean {
        if (!f.isFile) return false
        val name = f.name
        if (!name.startsWith(substring, ignoreCase = true)) return false
        // A leftover archive, rollback journal or write-ahead log alone therefore never makes a
        // type look present.
        if (name.endsWith(".zip", ignoreCase = true)) return false
        if (name.endsWith("-journal", ignoreCase = true)) return false
        if (name.endsWith("-wal", ignoreCase = true)) return false
        if (name.startsWith("sqlite-journal", ignoreCase = true)) return false
        return true
    }

    /**
     * Returns true only when both index files exist for the saved language, each holds an entry
     * whose key equals this type's name ignoring case, the content's files are present in the
     * cache, and both entries carry the same version. Any missing piece gives false, which reads
     * as needing a download.
     */
    fun isUpToDate(fileInfoType: FileInfoType): Boolean {
        val fileStore = FileStore.getInstance()
        val lang: String = LanguageManager.getSavedLanguage().key
        // e.g. a saved language key "tr" reads "files_android_tr" and "files_android_tr_version".
        val filename = "files_android_$lang"

        val serverFile = fileStore.getFile(filename)
        val serverVersion = fileStore.getFile("${filename}_version")

        if (serverFile == null || !serverFile.exists()) return false
        if (serverVersion == null || !serverVersion.exists()) return false

        val gson = Gson()

        val fileType = object : TypeToken<List<FileInfo>>() {}.type
        val fileInfos = FileReader(serverFile).use { gson.fromJson<List<FileInfo>>(it, fileType) }

        val versionInfos = FileReader(serverVersion).use { gson.fromJson<List<FileInfo>>(it, fileType) }

        // Matching uses the enum name, not its value, e.g. DUALAR_DIYANET matches key
        // "dualar_diyanet"; if keys repeat, the first matching entry wins.
        val contentInfo = fileInfos.firstOrNull { it.key.equals(fileInfoType.name, ignoreCase = true) }
        val versionInfo = versionInfos.firstOrNull { it.key.equals(fileInfoType.name, ignoreCase = true) }

        if (contentInfo == null || versionInfo == null) return false
        if (!hasFilesMatching(contentInfo.fileName)) return false
        // Versions must be equal; a difference in either direction counts as out of date.
        return contentInfo.version == versionInfo.version
    }

    /**
     * Passing null downloads every entry in the index; an empty list matches nothing, so no file
     * is queued.
     */
    fun downloadFileInfos(fileInfoTypes: List<FileInfoType>?) {
        val context: Context = DefaultApplication.appContext.applicationContext
        // currentActivity may be null; then alertDialog is null and the show and dismiss helpers
        // do nothing.
        val activity: Activity? = (context as DefaultApplication).currentActivity

        val alertDialog =
            activity?.let {
                AlertDialog.Builder(it)
                    .setCancelable(false)
                    .setView(R.layout.dialog_loading)
                    .create()
            }

        alertDialog.showSafely(activity)

        cache.fileDownloader.downloadFileIndex(object : FileCallback {
            override fun onProgress(progress: Progress) {
                val progressPercentage = (progress.currentBytes * 100) / progress.totalBytes
                println("Download progress: $progressPercentage%")
            }

            override fun onFileReady(file: File?) {
                fun onSuccessImpl(file: File?) {
                    // The dialog covers only the index fetch; it is dismissed before parsing, so
                    // the queued archive downloads run without it.
                    alertDialog.dismissSafely(activity)

                    // A null index file or a parse error is only logged; the listener hears
                    // nothing for the requested types.
                    if (file == null) {
                        println("Error: File is null")
                        return
                    }

                    try {
                        FileReader(file).use { reader ->
                            val gson = Gson()
                            val fileType = object : TypeToken<List<FileInfo>>() {}.type
                            val fileInfoList = gson.fromJson<List<FileInfo>>(reader, fileType)

                            // Keeps entries whose key equals a requested type's name ignoring
                            // case, e.g. [SURELER] keeps key "sureler" and drops "yasin".
                            val filteredFiles =
                                fileInfoList.filter { fileInfo ->
                                    fileInfoTypes == null ||
                                        fileInfoTypes.any {
                                            it.name.equals(fileInfo.key, ignoreCase = true)
                                        }
                                }

                            downloadQueue(filteredFiles)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("Error while parsing the file: ${e.message}")
                    }
                }
                onSuccessImpl(file)
            }

            override fun onFailure(message: String) {
                alertDialog.dismissSafely(activity)
                println("Failed to download file: $message")
            }
        })
    }

    /**
     * Uses the same download, space check and extraction steps as startDownload but for a single
     * translation archive, reports every result as KURAN and has no queue to continue.
     */
    fun downloadQuranTranslation(model: QuranLangModel) {
        val context: Context = DefaultApplication.appContext.applicationContext
        val activity: Activity? = (context as DefaultApplication).currentActivity

        val alertDialog =
            activity?.let {
                AlertDialog.Builder(it)
                    .setCancelable(false)
                    .setView(R.layout.dialog_loading)
                    .create()
            }

        alertDialog.showSafely(activity)

        cache.fileDownloader.downloadQuranLanguage(model, object : FileCallback {
            override fun onProgress(progress: Progress) {
                val percentage = (progress.currentBytes * 100) / progress.totalBytes
                println("Download progress: $percentage%")
            }

            override fun onFileReady(file: File?) {
                fun onSuccessImpl(file: File?) {
                    alertDialog.dismissSafely(activity)

                    if (file == null) {
                        println("Error: Downloaded Quran zip is null for ${model.filename}")
                        return
                    }

                    try {
                        val zipFile = ZipFile(file)
                        val unzipPath = DefaultApplication.getCacheDirPath()

                        val unzipDir = File(unzipPath)
                        unzipDir.mkdirs()

                        val requiredBytes = calculateRequiredSpace(zipFile)
                        if (!hasEnoughSpace(unzipDir, requiredBytes)) {
                            val freed = freeSpace(requiredBytes)
                            if (!hasEnoughSpace(unzipDir, requiredBytes)) {
                                println(
                                    "Not enough space to extract Quran translation. Needed=$requiredBytes, Freed=$freed, Available=${unzipDir.usableSpace}",
                                )
                                listener?.onDownloadFinish(FileInfoType.KURAN, false)
                                return
                            }
                        }

                        zipFile.extractAll(unzipPath)
                        println("Quran translation extracted to: $unzipPath")

                        if (AppUtils.deleteRecursively(file)) {
                            listener?.onDownloadFinish(FileInfoType.KURAN, true)
                        } else {
                            println("Failed to delete temporary zip file: ${file.absolutePath}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("Error while unzipping Quran translation: ${e.message}")
                        listener?.onDownloadFinish(FileInfoType.KURAN, false)
                    }
                }
                onSuccessImpl(file)
            }

            override fun onFailure(message: String) {
                alertDialog.dismissSafely(activity)
                println("Failed to download Quran translation: $message")
                listener?.onDownloadFinish(FileInfoType.KURAN, false)
            }
        })
    }

    /**
     * Reports VERSION true whenever the index update check delivers a file result, even a null
     * file, and false only on failure; progress is ignored.
     */
    fun downloadVersion() {
        cache.fileDownloader.checkFileIndexUpdate(object : FileCallback {
            override fun onProgress(progress: Progress) {
            }

            override fun onFileReady(file: File?) {
                listener?.onDownloadFinish(FileInfoType.VERSION, true)
            }

            override fun onFailure(message: String) {
                listener?.onDownloadFinish(FileInfoType.VERSION, false)
            }
        })
    }


}
