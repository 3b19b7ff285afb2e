/*
 * Starts one video compression by running VideoCompressWork through CoroutineLauncher.runOn. It
 * reports progress through VideoCompressProgress.
 */
package video.compress

import android.net.Uri
import app.dto2.CoroutineLauncher
import compressor.VideoCompressWork
import u60.y0_2
import upload.VideoCompressSettings

/**
 * VideoCompressWork receives frameRate before bitrate and height, an order that differs from these
 * parameters.
 */
suspend fun VideoCompressCoroutine(
    width: Int,
    bitrate: Int,
    height: Int,
    frameRate: Int,
    uri: Uri,
    settings: VideoCompressSettings,
    context: VideoCompressContext,
    tempDirPath: String,
    compressionFormat: String?
) = CoroutineLauncher.runOn(
    y0_2.a,
    VideoCompressWork(
        width, frameRate, bitrate, height, context.reactContext, uri, VideoCompressProgress(settings), tempDirPath, compressionFormat, null
    )
)
