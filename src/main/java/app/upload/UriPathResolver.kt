/*
 * Turns an Android Uri into a filesystem path string. getPathFromUri chooses a strategy by scheme
 * and document authority. External-storage document ids map onto the primary storage directory.
 * Download and media ids become queries that getDataColumn reads. File Uris return their own path.
 * When a query gives no row or throws, getDataColumn falls back to copyToCache, which copies the
 * content into the app cache through copyUriToFile and returns the string of that copy's file Uri.
 */
package app.upload

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object UriPathResolver {

  /**
   * Copies in 8 KiB chunks until read returns -1, then returns a file Uri for the destination; use
   * closes both streams.
   */
  fun copyUriToFile(context: Context, uri: Uri?, destFile: File?): Uri {
    val size = 1024 * 8
    context.contentResolver.openInputStream(uri!!).use { inputStream ->
      FileOutputStream(destFile).use { outputStream ->
        val buf = ByteArray(size)
        var len: Int = 0
        len = inputStream!!.read(buf)
        while (len > 0) {
          outputStream.write(buf, 0, len)
          len = inputStream.read(buf)
        }
        return Uri.fromFile(destFile)
      }
    }
  }

  /**
   * Takes the extension after the display name's last dot: photo.jpg gives jpg, and a name without
   * a dot gives an empty extension. Any exception while copying is printed, and the original Uri
   * string is returned instead.
   */
  fun copyToCache(uri: Uri, context: ReactApplicationContext): String {
    var cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
    cursor?.moveToFirst()
    // A null cursor fails here, outside the try below, so the exception reaches the caller; use
    // closes the cursor once the name is read.
    val displayName: String = cursor!!.use { it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) }

    var ext = ""
    if (displayName.contains(".")) {
      ext = displayName.substringAfterLast(".")
    }
    val output = File(context.cacheDir, UUID.randomUUID().toString())
    try {

      val path = createCopyPath(context, ext)
      val file = File(path)
      val copyTo =  copyUriToFile(context, uri, file)

      return copyTo.toString()


    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }

    return uri.toString()
  }

  fun getDataColumn(
    context: ReactApplicationContext,
    uri: Uri?,
    selection: String?,
    selectionArgs: Array<String>?,
    fileUri: Uri?
  ): String? {

    var cursor: Cursor? = null
    // Only the _data column is requested, since it holds a file path when the provider exposes
    // one.
    val column = "_data"
    val projection = arrayOf(column)

    try {
      cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
      // A null cursor or an empty result copies fileUri, not the queried uri, into the cache.
      if (cursor != null && cursor.moveToFirst()) {
        val column_index = cursor.getColumnIndexOrThrow(column)
        return cursor.getString(column_index)
      } else {
        // No _data column available: fall back to a copy in the app cache
        val result = copyToCache(fileUri!!, context);
        CloseAndCreateEnquiryEvent.logPath(result)
        return result
      }

    } catch (ex: Exception) {
      // Any query failure, such as a provider without _data, also ends in the cache copy; finally
      // still closes the cursor.
      val result = copyToCache(fileUri!!, context);

      CloseAndCreateEnquiryEvent.logPath(result)
      return result
    } finally {
      cursor?.close()
    }

  }

  fun getPathFromUri(fileUri: Uri, context: ReactApplicationContext): String? {
    var dataName: String? = null

    if (DocumentsContract.isDocumentUri(context, fileUri)) {

      if ("com.android.externalstorage.documents" == fileUri.authority) {
        val docId = DocumentsContract.getDocumentId(fileUri)
        // The id is split on ":": primary:DCIM/a.jpg gives type primary and the path DCIM/a.jpg
        // under external storage. Other types leave the result null.
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = split[0]
        if ("primary".equals(type, ignoreCase = true)) {
          dataName = Environment.getExternalStorageDirectory().toString() + "/" + split[1];

        }

      } else if ("com.android.providers.downloads.documents" == fileUri.authority) {
        val docId = DocumentsContract.getDocumentId(fileUri)
        // The downloads docId is parsed as a Long to build the public downloads Uri; other ids
        // fall back to a copy in the app cache.
        val id = docId.toLongOrNull()
        if (id == null) {
          dataName = copyToCache(fileUri, context)
        } else {
          val contentUri = ContentUris.withAppendedId(
            Uri.parse("content://downloads/public_downloads"), id
          )
          dataName = getDataColumn(context, contentUri, null, null, fileUri)
        }

      } else if ("com.android.providers.media.documents" == fileUri.authority) {

        val docId = DocumentsContract.getDocumentId(fileUri)
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = split[0]

        // The type picks the MediaStore collection, and any type not listed uses the generic
        // external files collection.
        val contentUri = when (type) {
          "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
          else -> MediaStore.Files.getContentUri("external")
        }

        val selection = "_id=?"
        // The part after the colon is the row id: image:42 selects _id 42 in the images
        // collection.
        val selectionArgs = arrayOf(split[1])
        dataName = getDataColumn(context, contentUri, selection, selectionArgs, fileUri)
      }

    } else if ("content".equals(fileUri.scheme, ignoreCase = true)) {
      if ("com.google.android.apps.photos.content" == fileUri.authority) {
        // For this authority the last path segment is returned as the path, with no query.
        dataName = fileUri.lastPathSegment;
      } else {
        dataName = getDataColumn(context, fileUri, null, null, fileUri);
      }

    } else if ("file".equals(fileUri.scheme, ignoreCase = true)) {
      dataName = fileUri.path

    }
    // Null when no branch sets a value, such as a non-primary storage document, an unknown
    // document authority or another scheme.
    return dataName
  }


}
