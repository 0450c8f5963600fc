/*
 * Accumulates bytes received from the server and cuts complete packets out of them for a
 * PacketListener. append copies the new bytes in and then loops. In state 0 it expects a normal
 * packet that starts with a magic header, skipping any HTTP response header in front of it. In
 * states 1 and 2 it expects framed chunks with their own short headers. After each packet, consume
 * shifts the remainder to the front, so the next packet starts at offset 0. A normal packet whose
 * flag word has bit 0x80000 set switches to state 2, until a chunk marked last returns to state 0.
 */
package app.session;

import app.config.ConfigManager;
import app.log.Logger;
import app.protocol.BufferUtil;
import app.util.ByteUtils;

/**
 * 
 *         Server返回数据Buffer<br>
 *         1.存放接收的数据<br>
 *         2.查找、剔除、解析其中含头标志的数据包.
 */
public final class WupBuffer {
	private static String TAG = "WupBuffer";

	public WupBuffer(PacketListener listener) {
		this.listener = listener;
		try {
			// Initial capacity is 65536 bytes; if that cannot be allocated, the buffer stays null
			// and append ignores all input.
			this.buffer = new byte[65536];
		} catch (OutOfMemoryError e) {
			Logger.warn(TAG, "WupBuffer init failed", e);
		}
	}

	/**
	 * clear the buffer
	 */
	public void clear() {
		// Drops all buffered bytes and returns to normal-packet parsing while keeping the current
		// capacity.
		position = 0;
		parseState = 0;
	}

	/**
	 * add on the buffer
	 * 
	 * @param bytes
	 * @throws PacketException
	 */
	public void append(byte[] bytes) throws PacketException {
		if (this.buffer == null) {
			return;
		}
		int offset = 0;
		int length = bytes.length;

		// When the new bytes do not fit, an array of exactly position + length is allocated, so
		// 65530 buffered bytes plus 10 new ones give a 65540-byte array.
		if ((buffer.length - position < length)) {
			try {
				byte[] newbuffer = new byte[position + length];
				System.arraycopy(buffer, 0, newbuffer, 0, position);
				System.arraycopy(bytes, 0, newbuffer, position,
						length - offset);
				this.buffer = newbuffer;
				position += (length - offset);
			} catch (OutOfMemoryError e) {
				Logger.warn(TAG, "append new byte fail", e);
			}
		} else {
			System.arraycopy(bytes, 0, buffer, position, length - offset);
			position += (length - offset);

		}

		// Each pass parses at most one packet. The loop repeats so that several packets arriving
		// in one append are all delivered, and it stops once the bytes held no longer form a whole
		// packet.
		while (true) {
			if (this.parseState == 1) {

				// MaxPacketSize from the config bounds both the packet length and the declared
				// uncompressed length.
				int maxPacketSize = (int) ConfigManager.getInstance()
						.getConfigHolder()
						.get("MaxPacketSize");

				// State 1 header: a length covering the whole chunk at offset 0, then a flag byte
				// at 4. Bit 0 marks the last chunk and bit 1 compression; a compressed chunk has a
				// 4-byte uncompressed length next, so its payload starts at 9 instead of 5.
				boolean hit = (position >= 5);
				if (hit) {
					int len = ByteUtils.bytesToInt(buffer);
					if (len < 5
							|| len > maxPacketSize) {
						throw new PacketException(
								"parseTlvPacket() [wrong packetlen = " + len
										+ "]");
					}
					// An incomplete chunk leaves hit false and ends the loop until more data
					// arrives.
					hit = (len <= position);
					if (hit) {
						boolean isEnd;
						boolean isComplen;
						int headerLen;
						int uncomplen = 0;

						isEnd = (buffer[4] & 1) == 1;
						if (isEnd)
							parseState = 0;

						isComplen = (buffer[4] & 2) == 2;

						if (isComplen) {
							headerLen = 9;
							uncomplen = ByteUtils.readIntBigEndian(buffer, 5);
						} else {
							headerLen = 5;
						}
						if (uncomplen > maxPacketSize) {
							throw new PacketException(
									"parseTlvPacket() wrong unCompressLen = "
											+ uncomplen);
						}
						// A 25-byte compressed chunk gives 25 - 9 = 16 payload bytes copied from
						// offset 9.
						int complen = len - headerLen;
						Logger.debug(TAG, "parseTlvPacket [packetLen = " + len
								+ ",compressLen = " + complen
								+ ", unCompressLen = " + uncomplen
								+ ",isCompressed = " + isComplen + ",isLast = "
								+ isEnd + "]");
						byte[] data = new byte[complen];
						System.arraycopy(buffer, headerLen, data, 0, complen);
						if (null != listener) {
							hit = listener.onTlvPacket(isComplen, isEnd,
									uncomplen, data);
						} else {
							hit = false;
						}
						// A listener that is missing or rejects the chunk ends parsing with a
						// PacketException, and the chunk stays in the buffer.
						if (!hit) {
							Logger.debug(
									TAG,
									"tlv packet decode error: "
											+ ByteUtils.toHexLimited(buffer,
													len));
							throw new PacketException(
									"tlv packet decode error");
						}

						consume(len);
					}
				}
				if (!hit) {
					break;
				}
			} else if (this.parseState == 2) {

				int maxPacketSize = (int) ConfigManager.getInstance()
						.getConfigHolder()
						.get("MaxPacketSize");
				// State 2 header: one leading byte, a 4-byte length at offset 1, then a flag byte
				// at 5 with the same bits as state 1. A compressed chunk carries its uncompressed
				// length at 6, so the payload starts at 10 instead of 6.
				boolean hit = (position >= 6);
				if (hit) {
					int len = ByteUtils.readIntBigEndian(buffer, 1);
					if (len < 7
							|| len > maxPacketSize) {
						throw new PacketException(
								"parseNewTlvPacket() [wrong packetlen = " + len
										+ "]");
					}
					hit = (len <= position);
					if (hit) {
						boolean isEnd;
						boolean isComplen;
						int headerLen;
						int uncomplen = 0;

						final int st = buffer[5];
						isEnd = (st & 1) == 1;
						if (isEnd)
							parseState = 0;

						isComplen = (st & 2) == 2;

						if (isComplen) {
							headerLen = 10;
							uncomplen = ByteUtils.readIntBigEndian(buffer, 6);
						} else {
							headerLen = 6;
						}

						if (uncomplen > maxPacketSize) {
							throw new PacketException(
									"parseNewTlvPacket() wrong unCompressLen = "
											+ uncomplen);
						}
						// One byte after the payload is excluded, so a 20-byte uncompressed chunk
						// gives 20 - 6 - 1 = 13 payload bytes from offset 6.
						int complen = len - headerLen - 1;

						Logger.debug(TAG, "parseNewTlvPacket [packetLen = " + len
								+ ",compressLen = " + complen
								+ ", unCompressLen = " + uncomplen
								+ ",isCompressed = " + isComplen + ",isLast = "
								+ isEnd + "]");

						byte[] data = new byte[complen];
						System.arraycopy(buffer, headerLen, data, 0, complen);

						if (null != listener)
							hit = listener.onTlvPacket(isComplen, isEnd,
									uncomplen, data);
						else
							hit = false;

						if (!hit) {
							Logger.debug(
									TAG,
									"tlv new packet decode error: "
											+ ByteUtils.toHexLimited(buffer,
													len));
							throw new PacketException(
									"tlv new packet decode error");
						}

						consume(len);
					}
				}
				if (!hit) {
					break;
				}
			} else {
				int maxPacketSize = (int) ConfigManager.getInstance()
						.getConfigHolder().get("MaxPacketSize");

				// -1 means fewer than 8 bytes are held or an HTTP header is unfinished, which ends
				// the loop.
				final long len = getPacketLength();
				boolean ended = (len == -1);

				if (!ended) {
					if (len < 8
							|| len > maxPacketSize) {
						throw new PacketException("[wrong packetlen = " + len
								+ "]");
					}
					if (len <= position) {
						// Bit 0x80000 of the word at offset 10 decides whether chunks in the
						// state-2 format follow this packet.
						if ((ByteUtils.readIntBigEndian(buffer, 10) & 0x80000) == 0x80000) {
							parseState = 2;
						} else
							parseState = 0;
						Logger.debug(TAG, "parseNormalPacket [packetLen = " + len
								+ "]");
						byte[] data = new byte[(int) len];
						System.arraycopy(buffer, 0, data, 0, (int) len);

						if (null != listener) {
							// The listener's return value is ignored for normal packets.
							listener.onPacket(data);
						}

						consume((int) len);
					} else {
						// While a normal packet is incomplete, a size hint is sent on each append.
						// This needs at least 26 bytes and byte 8 at 4 or more; a length is then
						// read at offset 26. Once position reaches that length + 36, the int at
						// length + 32 goes to onPacketSize, so a length of 10 needs 46 bytes and
						// reads offset 42.
						if (position >= 26) {
							int jPackageLength = 0;
							if (buffer[8] >= 4) {
								jPackageLength = ByteUtils.readShortAt26(buffer);
								if (position >= (jPackageLength + 28 + 4 + 4)) {
									Logger.debug(TAG, "[package size = " + len
											+ " position = " + position + "]");
									int jPackageSize = ByteUtils.readIntBigEndian(
											buffer, jPackageLength + 28 + 4);

									if (listener != null) {
										listener.onPacketSize(jPackageSize);
									}
								}
							}
						}
						// 数据包尚未收全，等待更多数据
						ended = true;
					}
				}
				if (ended) {
					break;
				}
			}
		}
	}

	/**
	 * Moves the bytes after the first len to the start, so with 30 bytes held and len 20, bytes 20
	 * to 29 become 0 to 9 and position becomes 10.
	 */
	private void consume(int len) {
		if (buffer != null) {
			int tail = position - len;
			position = 0;
			for (int i = 0; i < tail; i++) {
				buffer[position++] = buffer[len + i];
			}
		}
	}

	private long getPacketLength() throws PacketException {
		if (position < 8) {
			if (position != 0) {
				Logger.debug(
						TAG,
						"getPacketLen [position = " + position + "] < "
								+ "TCP_PACKAGE_HEADER_LENGTH(8)");
			}
			return -1;
		}

		long l = -1;
		// An HTTP response header before the packet is dropped once its end is found. If no end is
		// found and more than 2048 bytes are held, the data is rejected; with fewer, the caller
		// waits for more.
		boolean hasHttpRspHeader = BufferUtil.startsWithHttp(buffer);
		if (hasHttpRspHeader) {
			final int headerEnd = BufferUtil.findHeaderEnd(buffer);
			if (headerEnd > 0) {
				consume(headerEnd);
				if (position < 8) {
					return l;
				}
			} else if (position > 2048) {
				Logger.debug(TAG, "HTTP CONTENT : " + ByteUtils.toCharString(buffer, 2048));
				throw new PacketException("wrong packet，cannot find http header end");
			} else {
				return l;
			}
		}
		// 检查魔术头信息
		if (BufferUtil.startsWithMagic(buffer)) {
			l = ByteUtils.bytesToLowLong(buffer);
		} else {
			Logger.debug(TAG, "no wns head: " + ByteUtils.toHexLimited(buffer, 2048));
			throw new PacketException("wrong packet，no wns head");
		}
		return l;
	}

	private PacketListener listener = null;
	/**
	 * Indexes 0 up to position hold unparsed data, and each packet is parsed starting at index 0.
	 */
	byte[] buffer = null;
	/**
	 * 缓冲存储位置.
	 */
	int position = 0;
	/**
	 * 0 selects normal packets, and 1 and 2 select the two framed-chunk formats; a flagged normal
	 * packet sets 2, and a chunk marked last sets 0 again.
	 */
	private int parseState = 0;
}
