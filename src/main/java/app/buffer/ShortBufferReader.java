/*
 * Reads 16-bit values from a ByteBuffer window and returns 0 past length; construction creates the
 * shared SessionUtils instance if it is absent.
 */
package app.buffer;

import java.nio.ByteBuffer;

import app.io.SessionUtils;

public class ShortBufferReader {
    public ByteBuffer buffer;
    public int count;
    public int length;
    public int offset;

    public ShortBufferReader() {
        if (SessionUtils.instance == null) {
            SessionUtils.instance = new SessionUtils();
        }
    }

    public final int getShort(int i) {
        // i is a byte index counted from offset: offset 10 and i 2 read bytes 12 and 13.
        return i < this.length ? this.buffer.getShort(this.offset + i) : 0;
    }
}
