/*
 * Maps elapsed playback time onto frames of an animation: it finds the index of the frame showing
 * at a given time and the absolute time at which the next frame starts. Both lookups share a
 * frame-duration total that is summed once and then cached. A loop count of zero repeats the
 * animation forever. Any other count ends playback after that many passes, and both lookups then
 * return -1.
 */
package app.animation

import app.animation.frames.AnimationFrames
import app.animation.frames.AnimationInfo

class AnimationTimeline(animationInformation: AnimationFrames) {

    /**
     * The constructor argument is exposed through its AnimationInfo type, so only frameCount,
     * frameDuration and loopCount are used.
     */
    val animationInfo: AnimationInfo = animationInformation

    /**
     * Cache for getTotalDuration; -1 means not computed yet, so setting it back to -1 forces a
     * fresh sum.
     */
    @JvmField
    var totalDuration = -1L

    /**
     * Returns frame index for elapsedTime in AnimationInfo
     *
     * @return -1 where time has exceeded all iterations else index starting from `0`
     */
    fun frameIndexAt(elapsedTime: Long): Int {
        // Shadows the parameter so it can be reduced modulo the total duration below.
        var elapsedTime = elapsedTime
        val totalDuration = getTotalDuration()
        // With a zero total, every frame is skipped over and the last index is returned; with no
        // frames at all, the result is -1.
        if (totalDuration == 0L) {
            var cumulativeTime: Long = 0
            var index = 0
            while (index < animationInfo.frameCount() && 0L >= cumulativeTime) {
                cumulativeTime += animationInfo.frameDuration(index)
                index++
            }
            return index - 1
        } else if (animationInfo.loopCount() == 0) {
            //Infinite number of iterations
            elapsedTime %= totalDuration
        } else {
            //Given number of iterations
            if (elapsedTime / totalDuration < animationInfo.loopCount()) {
                //Still in range
                elapsedTime %= totalDuration
            } else {
                //Out of range
                return -1
            }
        }

        //Iterate frames
        var cumulativeTime: Long = 0
        var index = 0
        // With durations 100,100,100 and a time of 150, the sums are 100 and then 200, so the
        // result is index 1. A time of exactly 100 already selects index 1.
        do {
            cumulativeTime += animationInfo.frameDuration(index)
            index++
        } while (elapsedTime >= cumulativeTime)
        return index - 1
    }

    fun getTotalDuration(): Long {
        if (totalDuration != -1L) {
            return totalDuration
        }
        // Sums every frame duration once; later calls return the cached value unless the field is
        // reset to -1.
        totalDuration = 0L
        val n = animationInfo.frameCount()
        for (i in 0 until n) {
            totalDuration += animationInfo.frameDuration(i)
        }
        return this.totalDuration
    }

    /**
     * Returns an absolute time, not a delay. With durations 100,100,100 and a time of 450,
     * playTime is 150, the loop stops at 200, and the result is 50 + 450 = 500. Inside the last
     * frame, the result is the start of the next pass.
     */
    fun getNextFrameTime(elapsedTime: Long): Long {
        val totalDuration = getTotalDuration()
        if (totalDuration == 0L) return -1
        if (animationInfo.loopCount() != 0 && elapsedTime / totalDuration >= animationInfo.loopCount()) return -1
        val remainingTime: Long
        val playTime = elapsedTime % totalDuration
        var frameDurs: Long = 0
        val n = animationInfo.frameCount()
        for (i in 0 until n) {
            // The check runs before adding, so a playTime on a boundary, such as 100, moves on to
            // the following boundary, 200. This matches how frameIndexAt treats boundaries.
            if (frameDurs > playTime) break
            val frameDurInMs = animationInfo.frameDuration(i).toLong()
            frameDurs += frameDurInMs
        }
        remainingTime = frameDurs - playTime
        return remainingTime + elapsedTime
    }

}
