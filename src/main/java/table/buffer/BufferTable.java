package table.buffer;

import java.nio.ByteBuffer;

import app.flags.CoroutineLauncher;

/**
 * Reads one table in a buffer through its vtable; init must run before getFieldOffset, which reads
 * from buffer and vtableStart.
 */
public class BufferTable {
    public int tablePos;

    public ByteBuffer buffer;

    public int vtableStart;

    public int vtableSize;

    public BufferTable(){
        if (CoroutineLauncher.$cachedInstance == null) {
            CoroutineLauncher.$cachedInstance = new CoroutineLauncher();
        }
    }

    // Returns the vtable entry at the given offset, or 0 when it lies past the end of the vtable.
    public final int getFieldOffset(int i) {
        return i < this.vtableSize ? this.buffer.getShort(this.vtableStart + i) : 0;
    }

    /**
     * A null buffer zeroes every position, so getFieldOffset then returns 0 for any offset since
     * vtableSize is 0.
     */
    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tablePos = i;
            // The vtable lies at the table position minus the int stored there.
            this.vtableStart = i - byteBuffer.getInt(i);
            // The first short of the vtable holds its size in bytes, which bounds getFieldOffset.
            this.vtableSize = this.buffer.getShort(this.vtableStart);
            return;
        }
        this.tablePos = 0;
        this.vtableStart = 0;
        this.vtableSize = 0;
    }
}
