package dither

/**
 * Ordered dithering of a grey image for the thermal printer, and packing of its dots into an
 * ESC/POS raster image command.
 */
object Dithering {
    /** 16x16 Bayer threshold map, values 0 to 255: a grey level at or below its cell's value is a dark dot. */
    @JvmField
    val THRESHOLDS: Array<IntArray> = Array(16) { x -> IntArray(16) { y -> bayer(x, y, 16) } }

    private fun bayer(x: Int, y: Int, size: Int): Int {
        if (size == 1) return 0
        val half = size / 2
        val quadrant = when {
            x < half && y < half -> 0
            x >= half && y >= half -> 1
            x >= half -> 2
            else -> 3
        }
        return 4 * bayer(x % half, y % half, half) + quadrant
    }

    /**
     * GS v 0 with the dots of [dots] (rows of [width] dots, true for a dark dot), eight dots a byte,
     * the leftmost dot in the high bit.
     */
    @JvmStatic
    fun packBits(dots: BooleanArray, width: Int): ByteArray {
        val rowBytes = (width + 7) / 8
        val height = dots.size / width
        val out = ByteArray(8 + rowBytes * height)
        out[0] = 0x1D
        out[1] = 0x76
        out[2] = 0x30
        out[3] = 0x00
        out[4] = (rowBytes and 0xFF).toByte()
        out[5] = (rowBytes shr 8 and 0xFF).toByte()
        out[6] = (height and 0xFF).toByte()
        out[7] = (height shr 8 and 0xFF).toByte()
        for (row in 0 until height) {
            for (col in 0 until width) {
                if (dots[row * width + col]) {
                    val index = 8 + row * rowBytes + col / 8
                    out[index] = (out[index].toInt() or (0x80 ushr (col % 8))).toByte()
                }
            }
        }
        return out
    }
}
