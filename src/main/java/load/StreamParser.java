/*
 * ParserCallback that reads an orientation from a FileInputStream opened on the file descriptor
 * reached through fetcher.a(). The stream is wrapped in a BufferedInputStream2 that shares the
 * ArrayPool, and the parser reads the orientation from it. On both the success and error paths the
 * stream is then released and fetcher.a() is called once more.
 */
package load;

import com.bumptech.glide.load.data.n_2;

import java.io.FileInputStream;
import java.io.IOException;

import decoder.BufferedInputStream2;
import pool.ArrayPool;

public final class StreamParser implements ParserCallback {
    public final n_2 dataFetcher;
    public final ArrayPool byteArrayPool;

    public StreamParser(n_2 fetcher, ArrayPool arrayPool) {
        this.dataFetcher = fetcher;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public final int load(ImageTypeParser imageTypeParser) throws IOException {
        ArrayPool arrayPool = this.byteArrayPool;
        n_2 fetcher = this.dataFetcher;
        BufferedInputStream2 inputStream = null;
        int orientationFromStream;
        try {
            // If this line throws before the assignment completes, inputStream is still null,
            // which is why the catch block checks it.
            inputStream = new BufferedInputStream2(new FileInputStream(fetcher.a().getFileDescriptor()), arrayPool);
            orientationFromStream = imageTypeParser.getOrientationFromStream(inputStream, arrayPool);
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.release();
            }
            // The result of this second a() call is discarded. It runs before the rethrow, just as
            // on the success path.
            fetcher.a();
            throw th;
        }
        inputStream.release();
        fetcher.a();
        return orientationFromStream;
    }
}
