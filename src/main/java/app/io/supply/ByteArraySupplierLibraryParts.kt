package app.io.supply

import app.functions.SupplierAdapter
import java.util.function.Supplier
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

// ByteArraySupplier's IOSupplier part (commons-io's byte-range supplier with its asSupplier and
// getUnchecked adapters), moved here unchanged and left out of the build: it is commons-io's own
// code, which the library on the class path holds, and the members it calls
// (app.functions.SupplierAdapter, UnsynchronizedByteArrayOutputStream.a) stand nowhere in the tree.
private class ByteArraySupplierLibraryParts(val source: Any, val size: Int, val mode: Int) : IOSupplier<Any> {
    override fun asSupplier(): Supplier<Any> {
        return SupplierAdapter.toSupplier(this)
    }

    override fun get(): Any {
        return UnsynchronizedByteArrayOutputStream.a(size, mode, source as ByteArray)
    }

    override fun getUnchecked(): Any {
        return SupplierAdapter.toUnchecked(this)
    }

}
