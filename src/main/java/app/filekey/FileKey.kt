/*
 * Wraps a File as a key whose equality and hash follow only the wrapped File, so two keys over
 * equal paths match.
 */
package app.filekey

import java.io.File

class FileKey(@JvmField val file: File) : FileKeyType {

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is FileKey) {
            val otherSubject = other as FileKey?
            this.file == otherSubject!!.file
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.file.hashCode()
    }
}
