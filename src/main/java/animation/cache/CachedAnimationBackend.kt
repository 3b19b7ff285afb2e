/*
 * Serves animation frames from a shared cache entry keyed per image, rather than holding bitmaps
 * itself. m builds that entry: it maps the offered frames to new indices for a target frame rate
 * and keeps one reference per new index. It then stores the result in drawableCache.d, lowering
 * the rate until a store succeeds. l and contains read back through getAnimationFrames, which uses
 * frameReference or repeats the lookup by cacheKey. clear drops both the entry and the local
 * reference, and writes of single frames are ignored.
 */
package animation.cache

import frames.FrameGroups
import android.graphics.Bitmap
import com.facebook.imagepipeline.cache.a_2
import com.facebook.imagepipeline.cache.b_2
import fps.FpsCompressorInfo
import references.AnimationReference
import references.CloseableBitmapReference
import animated.AnimatedImageResult
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class CachedAnimationBackend(
    val imageResult: AnimatedImageResult,
    val fpsInfo: FpsCompressorInfo,
    val drawableCache: a_2
) :
    fo.b_2 {
    /**
     * Falls back to the image's hash code as a string when imageResult.b is null, so every image
     * still gets a key.
     */
    val cacheKey = imageResult.b ?: imageResult.image.hashCode().toString()
    var frameReference: AnimationReference? =
        drawableCache.d.get(cacheKey) as AnimationReference?

    override fun a(): Boolean {
        // True only when the frame index map has two or more entries; when there is no entry, an
        // empty map is used.
        return (getAnimationFrames()?.a() ?: emptyMap()).size > 1
    }

    @Synchronized
    fun getAnimationFrames(): b_2? {
        var result: b_2? = null
        // A reference found by the lookup is not stored back into frameReference, so later calls
        // repeat the lookup until m or construction sets it.
        val cacheRef = frameReference ?: (drawableCache.d.get(cacheKey) as AnimationReference?)
            ?: return null

        // Locking the reference keeps the validity check and the get together while other threads
        // use the same entry.
        synchronized(cacheRef) {
            if (cacheRef.isValid()) {
                result = cacheRef.get() as b_2
            }
        }

        return result
    }

    override fun clear() {
        drawableCache.d.b(androidx.constraintlayout.core.state.a_2(cacheKey))
        frameReference = null
    }

    override fun contains(index: Int) = l(index) != null

    override fun e(): CloseableBitmapReference? = null

    override fun f(): CloseableBitmapReference? = null

    override fun j(index: Int, bitmapReference: CloseableBitmapReference) {}

    override fun k(index: Int, bitmapReference: CloseableBitmapReference) {}

    override fun l(index: Int): CloseableBitmapReference? {
        val animationFrames = getAnimationFrames() ?: return null
        val cacheIndexMap = animationFrames.a
        val framesList = animationFrames.b
        var frameRef: CloseableBitmapReference? = null

        // An empty index map means frames sit at their original positions, so index reads the list
        // directly.
        if (cacheIndexMap.isEmpty()) {
            frameRef = framesList[index]
        } else {
            val backendIndex = cacheIndexMap[index]
            if (backendIndex != null) {
                frameRef = framesList[backendIndex]
            }
        }

        // Returns the stored reference itself, not a clone, and only while it is valid and its
        // bitmap is not recycled.
        return if (frameRef != null && frameRef.isValid() && !(frameRef.get() as Bitmap).isRecycled()) {
            frameRef
        } else {
            null
        }
    }

    override fun m(frameBitmaps: LinkedHashMap<Int, CloseableBitmapReference>): Boolean {
        val frames = getAnimationFrames()
        val previousIndices = frames?.a() ?: emptyMap()

        // Nothing to do while the cache already holds more frames than offered
        if (frameBitmaps.size < previousIndices.size) {
            return true
        }

        val imageInfo = imageResult.image
        val totalDuration = imageInfo.c()
        val frameCount = imageInfo.e()
        // Example: totalDuration 1000 and frameCount 10 give frameDelay 100 and maxFps 1000 / 100
        // = 10. coerceAtLeast(1) keeps a zero count or delay from dividing by zero.
        val frameDelay = totalDuration / frameCount.coerceAtLeast(1)
        val maxFps = (TimeUnit.SECONDS.toMillis(1) / frameDelay.coerceAtLeast(1)).toInt()

        var cachedGroups: AnimationReference? = null
        var targetFps = maxFps

        // Try progressively lower fps until we find a cacheable result
        while (cachedGroups == null && targetFps >= 1) {
            val duration = imageInfo.c()
            val indices = fpsInfo.a(duration, frameBitmaps.size, targetFps)

            val existingGroups = LinkedHashMap<Int, CloseableBitmapReference>()
            val duplicateRefs = ArrayList<CloseableBitmapReference>()

            // Group frames by their target index
            for ((oldIndex, ref) in frameBitmaps) {
                // Frames that have no entry in indices are left out. The first frame to reach a
                // new index is kept, and later ones are set aside.
                indices[oldIndex]?.let { newIndex ->
                    if (existingGroups.containsKey(newIndex)) {
                        // Frame already exists at this index - mark as duplicate
                        duplicateRefs.add(ref)
                    } else {
                        existingGroups[newIndex] = ref
                    }
                }
            }

            // Create reference groups for caching
            val refs = FrameGroups(duplicateRefs, existingGroups, indices)
            val frameData = b_2(refs.second, refs.third)

            // Try to cache
            cachedGroups = drawableCache.d.c(
                cacheKey,
                CloseableBitmapReference.of(frameData),
                drawableCache.d.a
            )

            if (cachedGroups != null) {
                // Cached: close all duplicate references
                for (ref in refs.first) {
                    ref.close()
                }
            }

            targetFps--
        }

        frameReference = cachedGroups
        return cachedGroups != null
    }
}
