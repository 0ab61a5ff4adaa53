// Stand-in for the app's obfuscated copy of the FlatBuffers Java builder: builds a little-endian
// FlatBuffer from the back of a growing ByteBuffer (strings, tables with vtables, structs, vectors).
package d.e.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class FlatBufferBuilder {
    public ByteBuffer a = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
    // Free space: the data written so far runs from b to the end of a.
    public int b = a.capacity();
    // Largest alignment used so far.
    public int c = 1;
    // Vtable of the open table: the offset of each slot's field, 0 when unset.
    public int[] d;
    public boolean g;
    // A table or vector is open.
    public boolean l;
    private int tableStart;
    private int vectorLength;

    // Current offset, counted from the end of the buffer.
    public int d() {
        return a.capacity() - b;
    }

    // Pads so that `size` bytes are aligned after `additional` more bytes, growing the buffer as needed.
    public void a(int size, int additional) {
        if (size > c) {
            c = size;
        }
        int padding = (-(d() + additional)) & (size - 1);
        while (b < padding + size + additional) {
            int old = a.capacity();
            ByteBuffer bigger = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            System.arraycopy(a.array(), 0, bigger.array(), old, old);
            a = bigger;
            b += old;
        }
        pad(padding);
    }

    public void pad(int bytes) {
        for (int i = 0; i < bytes; i++) {
            a.put(--b, (byte) 0);
        }
    }

    public void putInt(int value) {
        a.putInt(b -= 4, value);
    }

    public void a(long value) {
        a.putLong(b -= 8, value);
    }

    private void putShort(int value) {
        a(2, 0);
        a.putShort(b -= 2, (short) value);
    }

    // Adds an offset, stored relative to where it is written.
    public void b(int offset) {
        a(4, 0);
        putInt(d() - offset + 4);
    }

    public int a(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        a(4, bytes.length + 1);
        a.put(--b, (byte) 0);
        b -= bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            a.put(b + i, bytes[i]);
        }
        putInt(bytes.length);
        return d();
    }

    public void startVector(int elementSize, int length, int alignment) {
        l = true;
        vectorLength = length;
        a(4, elementSize * length);
        a(alignment, elementSize * length);
    }

    public int endVector() {
        l = false;
        putInt(vectorLength);
        return d();
    }

    public void startTable(int slots) {
        l = true;
        d = new int[slots];
        tableStart = d();
    }

    public void a(int slot, int value, int defaultValue) {
        if (value != defaultValue) {
            a(4, 0);
            putInt(value);
            d[slot] = d();
        }
    }

    public void b(int slot, int offset, int defaultValue) {
        if (offset != defaultValue) {
            b(offset);
            d[slot] = d();
        }
    }

    // The struct must have been written just before, inside the open table.
    public void c(int slot, int structOffset, int defaultValue) {
        if (structOffset != defaultValue) {
            d[slot] = structOffset;
        }
    }

    // Ends the table: writes its vtable just before it and returns the table's offset.
    public int a() {
        a(4, 0);
        putInt(0);
        int tableOffset = d();
        int used = d.length;
        while (used > 0 && d[used - 1] == 0) {
            used--;
        }
        for (int i = used - 1; i >= 0; i--) {
            putShort(d[i] != 0 ? tableOffset - d[i] : 0);
        }
        putShort(tableOffset - tableStart);
        putShort((used + 2) * 2);
        a.putInt(a.capacity() - tableOffset, d() - tableOffset);
        l = false;
        return tableOffset;
    }
}
