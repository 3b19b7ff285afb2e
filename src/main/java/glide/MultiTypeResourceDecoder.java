package glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG stream (type 0, the one the app's Glide module registers).
 */
public final class MultiTypeResourceDecoder implements ResourceDecoder<InputStream, SVG> {
    public final int type;

    public MultiTypeResourceDecoder(int type) {
        this.type = type;
    }

    @Override
    public final Resource<SVG> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(inputStream);
            // Integer.MIN_VALUE is Glide's original-size marker; only a real width replaces the
            // document's root width. A parsed document with no root cannot be resized, so this
            // throws IllegalArgumentException rather than IOException.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public final boolean handles(InputStream source, Options options) {
        return true;
    }
}
