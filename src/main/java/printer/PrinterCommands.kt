package printer

/**
 * The ESC/POS commands that the thermal printer holder sends through PrinterPort. The holder writes
 * each command's argument byte (index 2) before a write, so every printer holder keeps its own set.
 */
class PrinterCommands {
    /** ESC J 0: prints what the buffer holds, with no extra feed. */
    @JvmField val flushHeader = byteArrayOf(0x1B, 0x4A, 0x00)

    /** LF: ends the line. */
    @JvmField val flushTrailer = byteArrayOf(0x0A)

    /** ESC a n: justification, 0 left, 1 centre, 2 right. */
    @JvmField val modeCommand = byteArrayOf(0x1B, 0x61, 0x00)

    /** ESC $ nL nH: absolute print position. */
    @JvmField val printHeader = byteArrayOf(0x1B, 0x24, 0x00, 0x00)

    /** GS ! n: character size. */
    @JvmField val styleCommand = byteArrayOf(0x1D, 0x21, 0x00)

    /** ESC M n: font A or B. */
    @JvmField val optionCommand = byteArrayOf(0x1B, 0x4D, 0x00)

    /** ESC E n: emphasised (bold) on or off. */
    @JvmField val bit3Command = byteArrayOf(0x1B, 0x45, 0x00)

    /** ESC - n: underline, 0 off, 1 or 2 dots thick. */
    @JvmField val bits7Command = byteArrayOf(0x1B, 0x2D, 0x00)

    /** FS - n: the same underline for double-byte characters. */
    @JvmField val bits7CopyCommand = byteArrayOf(0x1C, 0x2D, 0x00)

    /** GS B n: white on black on or off. */
    @JvmField val bit9Command = byteArrayOf(0x1D, 0x42, 0x00)

    /** ESC { n: upside-down printing on or off. */
    @JvmField val bit10Command = byteArrayOf(0x1B, 0x7B, 0x00)

    /** ESC V n: 90 degree rotation on or off. */
    @JvmField val bit12Command = byteArrayOf(0x1B, 0x56, 0x00)

    /** ESC SP 0: no extra space right of each character. */
    @JvmField val fixedCommand = byteArrayOf(0x1B, 0x20, 0x00)

    /** GS b n: smoothing of enlarged characters on or off. */
    @JvmField val enableCommand = byteArrayOf(0x1D, 0x62, 0x00)
}
