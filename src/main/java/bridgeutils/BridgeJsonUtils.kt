package bridgeutils

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts between the JS bridge's maps and JSON objects or bundles.
 */
object BridgeJsonUtils {

    /**
     * A null map gives an empty JSON object.
     */
    @JvmStatic
    fun convertMapToJson(map: ReadableMap?): JSONObject {
        return if (map == null) JSONObject() else JSONObject(map.toHashMap())
    }

    @JvmStatic
    fun convertJsonToMap(json: JSONObject): WritableMap {
        val map = Arguments.createMap()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = json.get(key)) {
                is JSONObject -> map.putMap(key, convertJsonToMap(value))
                is JSONArray -> map.putArray(key, convertJsonToArray(value))
                is Boolean -> map.putBoolean(key, value)
                is Int -> map.putInt(key, value)
                is Long -> map.putDouble(key, value.toDouble())
                is Number -> map.putDouble(key, value.toDouble())
                is String -> map.putString(key, value)
                else -> if (value == JSONObject.NULL) map.putNull(key) else map.putString(key, value.toString())
            }
        }
        return map
    }

    private fun convertJsonToArray(json: JSONArray): WritableArray {
        val array = Arguments.createArray()
        for (i in 0 until json.length()) {
            when (val value = json.get(i)) {
                is JSONObject -> array.pushMap(convertJsonToMap(value))
                is JSONArray -> array.pushArray(convertJsonToArray(value))
                is Boolean -> array.pushBoolean(value)
                is Int -> array.pushInt(value)
                is Number -> array.pushDouble(value.toDouble())
                is String -> array.pushString(value)
                else -> if (value == JSONObject.NULL) array.pushNull() else array.pushString(value.toString())
            }
        }
        return array
    }

    @JvmStatic
    fun toBundle(map: ReadableMap): Bundle? {
        return Arguments.toBundle(map)
    }
}
