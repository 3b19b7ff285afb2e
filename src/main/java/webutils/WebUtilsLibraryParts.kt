package webutils

import java.lang.reflect.Array as JavaArray
import arrayinfo.ArrayInfo

// Library parts of WebUtils.kt, moved here unchanged: the Bluetooth key SDK's shared scanner slot
// (com.zenlevex.bluetooth: FTBluetoothKey keeps its classic or LE scanner in it; the scanners are not in
// the tree) and an array-wrapping reflection helper whose ArrayInfo is not in the tree; no app source uses either.
object WebUtilsLibraryParts {
    var cachedEntry: BankDetailViewModel? = null

    fun wrapArray(array: Any): ArrayInfo {
        val length = JavaArray.getLength(array)
        val type = array.javaClass
        return ArrayInfo(type, length, array)
    }
}
