package telemetry2

import appcontext.ContextHolder
import instances.InstanceFactory
import storage.JsonFileStore
import storage.JsonMapper

// Library parts of TelemetryCallable.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun telemetryCallableLibraryParts(kind: Int, first: Any?, second: Any?): Any? {
    when (kind) {

            3 -> {
                // Returns whatever the factory holds under the "firebase" key.
                val factory = target as InstanceFactory
                val instance = factory.get("firebase")
                return instance
            }
            4 -> {
                val jsonFileStore = target as JsonFileStore
                // Reads are serialised with any other code that synchronizes on the same store
                // instance.
                synchronized(jsonFileStore) {

                    var jsonObject: JSONObject
                    var inputStream: FileInputStream? = null

                    return try {
                        inputStream = jsonFileStore.context.openFileInput(jsonFileStore.fileName)
                        // The buffer is sized from available() and filled by one read call.
                        val fileSize = inputStream.available()
                        val buffer = ByteArray(fileSize)

                        inputStream.read(buffer, 0, fileSize)

                        jsonObject = JSONObject(String(buffer, Charsets.UTF_8))

                        JsonMapper.fromJson(jsonObject)
                    } catch (e: JSONException) {
                        null
                    } catch (e: FileNotFoundException) {
                        null
                    } finally {
                        inputStream?.close() // Close the inputStream if it's open
                    }
                }
            }
            else -> {
                    // Any other type expects a ContextHolder and always returns null.
                    val contextHolder = target as ContextHolder
                    var firebaseAnalytics: FirebaseAnalytics
                    firebaseAnalytics = FirebaseAnalytics.getInstance(contextHolder.context as Context)
                    firebaseAnalytics.a.zzj()
                    return null
            }
    }
}
