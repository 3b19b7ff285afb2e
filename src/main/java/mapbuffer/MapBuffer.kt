/*
 * Read access to integer-keyed boolean, int, double, string and nested map values, iterable as
 * MapBufferEntry items.
 */
package mapbuffer

interface MapBuffer : Iterable<MapBufferEntry> {
    fun contains(key: Int): Boolean
    fun getBoolean(key: Int): Boolean
    fun getCount(): Int
    fun getDouble(key: Int): Double
    fun getInt(key: Int): Int
    fun getString(key: Int): String
    fun getMap(key: Int): MapBuffer?

    companion object {
    }
}
