package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for the game's FriendlyByteBuf (stubs/, not the game): a byte buffer with var-ints and UTF-8 strings. */
public class FriendlyByteBuf {
    private byte[] data;
    private int written, read;

    public FriendlyByteBuf() { data = new byte[32]; }
    public FriendlyByteBuf(byte[] bytes) { data = bytes; written = bytes.length; }

    public byte[] toByteArray() { return Arrays.copyOf(data, written); }

    public void writeByte(int b) {
        if (written == data.length) data = Arrays.copyOf(data, written * 2);
        data[written++] = (byte) b;
    }

    public byte readByte() {
        if (read >= written) throw new IndexOutOfBoundsException("read past the end of the packet");
        return data[read++];
    }

    public void writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public void writeFloat(float f) { writeInt(Float.floatToIntBits(f)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /** writeVarInt: seven bits a byte, low bits first, the high bit set on all but the last. */
    public void m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if (b >= 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
    }

    /**
     * No length cap here, unlike the game's readUtf, which rejects strings over 32767 characters;
     * only the packet's end is checked.
     */
    public String m_130277_() {
        int n = m_130242_();
        if (n < 0 || read + n > written) throw new IndexOutOfBoundsException("string past the end of the packet");
        String s = new String(data, read, n, StandardCharsets.UTF_8);
        read += n;
        return s;
    }
}
