/*
 * Callbacks fed by WupBuffer: whole packets, framed chunks, and a size hint read before a packet
 * is complete.
 */
package app.session;

/**
 * 1.Server返回数据的监听器.<br>
 * 2.由WupBuffer类负责回调.
 */
public interface PacketListener {
    /**
     * 收到一个完整的普通数据包
     */
    boolean onPacket(byte[] buffer);

    /**
     * Receives one chunk's payload with its compressed and last flags and the declared
     * uncompressed length, which is 0 when the chunk is not compressed; returning false makes
     * WupBuffer throw PacketException.
     */
    boolean onTlvPacket(boolean isCompressed, boolean isLast, int uncomplen, byte[] data);

    /**
     * 数据包尚未收全时，已解析出的数据包大小
     */
    boolean onPacketSize(int size);
}
