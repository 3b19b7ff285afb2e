/*
 * OutputStream wrapper that forwards every write to the wrapped stream and keeps a running total
 * of the bytes written in count. The mode field does not change behaviour, because both branches
 * of every write method are the same.
 */
package valratro;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    /**
     * An int, so it wraps after Integer.MAX_VALUE bytes; callers read it directly as a public
     * field.
     */
    public int count = 0;
    public final int mode;
    public final OutputStream out;

    public CountingOutputStream(OutputStream outputStream, int i) {
        this.mode = i;
        this.out = outputStream;
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(i);
                // Incremented only after the underlying write returns, so a write that throws
                // leaves count unchanged.
                this.count++;
                return;
            default:
                this.out.write(i);
                this.count++;
                return;
        }
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(bArr, i, i2);
                // Adds the requested length, not the array length; for example, write(buf, 4, 10)
                // adds 10 whatever buf's size.
                this.count += i2;
                return;
            default:
                this.out.write(bArr, i, i2);
                this.count += i2;
                return;
        }
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(bArr);
                // Adds the full array length after the underlying write of the whole array.
                this.count += bArr.length;
                return;
            default:
                this.out.write(bArr);
                this.count += bArr.length;
                return;
        }
    }
}
