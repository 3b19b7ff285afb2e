package glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.l0_2;
import com.caverock.androidsvg.SVGParseException;
import com.caverock.androidsvg.h1_2;
import com.caverock.androidsvg.j0_2;
import com.caverock.androidsvg.t_2;

import load.j;
import load.k_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one of four input kinds, chosen by type: 0 is an SVG stream, 1 a Bitmap, 2 a Drawable,
 * and any other value a File.
 */
public final class MultiTypeResourceDecoder implements k_2 {
    public final int type;

    public MultiTypeResourceDecoder(int type) {
        this.type = type;
    }

    @Override
    public final l0_2 a(Object obj, int width, int height, j options) throws IOException {
        switch (this.type) {
            case 0:
                InputStream inputStream = (InputStream) obj;
                try {
                    h1_2 svg = h1_2.c(inputStream);
                    // Integer.MIN_VALUE is Glide's original-size marker; only a real width
                    // replaces the document's root width.
                    if (width != Integer.MIN_VALUE) {
                        float widthValue = width;
                        j0_2 root = svg.a;
                        // A parsed document with no root cannot be resized, so this throws
                        // IllegalArgumentException rather than IOException.
                        if (root == null) {
                            throw new IllegalArgumentException("SVG document is empty");
                        }
                        root.s = new t_2(widthValue);
                    }
                    if (height != Integer.MIN_VALUE) {
                        float heightValue = height;
                        j0_2 root = svg.a;
                        if (root == null) {
                            throw new IllegalArgumentException("SVG document is empty");
                        }
                        root.t = new t_2(heightValue);
                    }
                    return new nk.d_2(svg);
                } catch (SVGParseException e) {
                    throw new IOException("Cannot load SVG from stream", e);
                }
            case 1:
                return new nk.d_2((Bitmap) obj, 1);
            case 2:
                Drawable drawable = (Drawable) obj;
                // A null Drawable gives a null result instead of a wrapped resource.
                if (drawable != null) {
                    return new pk.d_2(drawable, 0);
                }
                return null;
            default:
                return new qk.a_2((File) obj);
        }
    }

    @Override
    public final boolean b(Object obj, j options) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
        return true;
    }
}
