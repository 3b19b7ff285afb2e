/*
 * Holds video compression settings: per-instance fields for method, file name, size limits,
 * bitrate and quality, and static fields for a wake lock, handler, output path and progress task
 * that every instance shares.
 */
package app.backgroundtask;

import android.os.Handler;
import android.os.PowerManager;

import com.reactnativecompressor.Video.VideoCompressorHelper$CompressionMethod;

public final class VideoCompressConfig {
    public static final WakeLockReleaseListener instance = new WakeLockReleaseListener();
    public static PowerManager.WakeLock wakeLock;
    public static Handler handler;
    public static String outputPath;
    public static Runnable progressTask;
    public VideoCompressorHelper$CompressionMethod method = VideoCompressorHelper$CompressionMethod.auto;
    public String fileName = "";
    public float maxWidth = 640.0f;
    public float maxHeight;
    public float targetBitrate;
    public Integer quality = 0;
}
