package app.filecache

import app.filekey.FileKey
import java.io.File

class CachedFile(
    val path: String,
    file: File
) {
    /** The location of the cached entry. */
    val file: FileKey = FileKey(file)
    /**
     * -1 in both fields means "not yet known".
     */
    var size: Long = -1L
    var cachedLastModified: Long = -1L

    /** Reads the file's last-modified time once and caches it. */
    fun getLastModified(): Long {
        // Any negative value means the time has not been read. Once a non-negative time is stored,
        // it is never read again.
        if (cachedLastModified < 0L) {
            cachedLastModified = file.file.lastModified()
        }
        return cachedLastModified
    }
}
