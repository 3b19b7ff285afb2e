/*
 * Keeps at most one frame reference and its index, where null and -1 mean nothing is held. Reads
 * hand out clones, so callers close their own copies, while the stored reference stays owned here
 * until it is replaced or released. Only j stores a frame; m and k accept input without keeping
 * it.
 */
package animation.cache

import fo.b_2
import references.AnimationReference
import references.CloseableBitmapReference
import java.util.LinkedHashMap

class SingleFrameCache: b_2 {
    var bitmapReference: AnimationReference? = null

    var frameIndex = -1

    override fun a(): Boolean {
        return false
    }

    @Synchronized
    fun releaseFrame() {
        CloseableBitmapReference.closeSafely(bitmapReference)
        bitmapReference = null
        // Resetting the index keeps contains and l from matching a frame that was just closed.
        frameIndex = -1
    }

    @Synchronized
    override fun clear() {
        releaseFrame()
    }

    @Synchronized
    override fun contains(index: Int): Boolean {
        return index == frameIndex && CloseableBitmapReference.isValid(bitmapReference)
    }

    @Synchronized
    override fun e(): CloseableBitmapReference? {
        return CloseableBitmapReference.cloneOrNull(bitmapReference)
    }

    @Synchronized
    override fun f(): CloseableBitmapReference? {
        return try {
            // The clone is taken before releaseFrame runs in finally, so the caller keeps its own
            // reference while the held one is closed.
            CloseableBitmapReference.cloneOrNull(bitmapReference)
        } finally {
            releaseFrame()
        }
    }

    @Synchronized
    override fun j(index: Int, bitmapReference: CloseableBitmapReference) {
        // Storing a reference to an equal bitmap again is skipped, which avoids closing and
        // re-cloning it.
        if (this.bitmapReference != null && bitmapReference.get() == this.bitmapReference?.get()) {
            return
        }
        CloseableBitmapReference.closeSafely(this.bitmapReference)
        this.bitmapReference = CloseableBitmapReference.cloneOrNull(bitmapReference)
        frameIndex = index
    }

    override fun k(index: Int, bitmapReference: CloseableBitmapReference) {}

    @Synchronized
    override fun l(index: Int): CloseableBitmapReference? {
        // Unlike contains, this does not check that the held reference is still valid.
        return if (frameIndex == index) {
            CloseableBitmapReference.cloneOrNull(bitmapReference)
        } else {
            null
        }
    }

    override fun m(frameBitmaps: LinkedHashMap<Int, CloseableBitmapReference>): Boolean {
        return true
    }


}
