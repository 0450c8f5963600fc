/*
 * Decodes one downstream server packet given through setPacketData. parse reads a fixed header,
 * picks a codec from the header's encrypt type and the account's B2 tickets, then decrypts,
 * optionally decompresses and unpacks the body into a QmfDownstream. Header fields from the last
 * parse stay in instance fields for the getters, so parse must run before they are read. Instances
 * hold per-packet state without locking.
 */
package app.protocol;

import QMF_PROTOCAL.QmfDownstream;

import app.cloud.request.Packet;
import app.codec.BusiDataCodec;
import app.codec.DefaultCodec;
import app.codec.KeyCryptor;
import app.codec.NoneCryptor;
import app.compress.CompressionFactory;
import app.log.Logger;
import app.ticket.ServiceRegistry;
import app.util.ByteUtils;

import com.tencent.base.util.bit.BitUtils;
import com.tencent.wns.data.B2Ticket;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 包解析器<br>
 * <p/>
 * 解析包过程中需要产生加解密用的CRYPTOR对象<br>
 */
public final class PacketParser
{
	private byte[] packetData;

	boolean partial;

	boolean sessionIdEnabled;

	private boolean hasCommand;

	public boolean isPush()
	{
		return push;
	}

	private boolean push;

	private boolean flag128;

	int requestId = 0;

	long uin = 0;

	byte encryptType = 1;

	private boolean isPingRequest = false;

	/**
	 * B2 bytes copied from the last parsed header for createCryptor to compare with stored
	 * tickets; null until a parse reaches the B2 read.
	 */
	byte[] ticketKey = null;

	/**
	 * create a cryptor
	 * 
	 * @param encryptType
	 *            1:b2, 2:不需要票据的cryptor, 3:不创建, 其他:不加密
	 * @param uin
	 *            uin
	 * @return cryptor if create succ, else null
	 */
	private BusiDataCodec createCryptor(final byte encryptType, final long uin)
	{
		BusiDataCodec cryptor = null;

		// Type 1 picks a key in this order: the current B2 ticket if its bytes equal ticketKey,
		// else the old B2 ticket if those match, else the current ticket anyway. A missing ticket
		// or a null key leaves the result null.
		if (encryptType == 1)
		{
			B2Ticket b2 = null;
			if (ticketKey == null)
			{
				Logger.warn("Parser", "create Cryptor fail B2 is NULL");
			}
			else
			{
				b2 = ServiceRegistry.getB2Ticket(uin);
				B2Ticket oldB2 = ServiceRegistry.getOldB2Ticket(uin);
				if (b2 != null && Arrays.equals(ticketKey, b2.getB2()))
				{
					if (b2.getKey() != null)
						cryptor = new KeyCryptor(encryptType, b2.getKey());
				}
				else
				{
					if (oldB2 != null && Arrays.equals(ticketKey, oldB2.getB2()))
					{
						Logger.warn("Parser", "B2 change, use old B2 ticket!");
						if (oldB2.getKey() != null)
						{
							cryptor = new KeyCryptor(encryptType, oldB2.getKey());
						}
					}
					else
					{
						Logger.warn("Parser", "B2 not match use new B2 ticket!");
						if (b2 != null && b2.getKey() != null)
						{
							cryptor = new KeyCryptor(encryptType, b2.getKey());
						}
					}
				}
			}
		}
		else if (encryptType == 2)
		{
			cryptor = new DefaultCodec();
		}
		else if (encryptType == 3)
		{
			// Type 3 only fetches the A1 ticket and returns null, so parse stops at createCryptor
			// fail.
			ServiceRegistry.getA1Ticket(uin);
		}
		else
		{
			cryptor = new NoneCryptor();
		}

		return cryptor;
	}

	/**
	 * 获取uin
	 */
	public long getUin()
	{
		return uin;
	}

	public void setPacketData(byte[] data)
	{
		packetData = data;
	}

	public boolean isPartial()
	{
		return partial;
	}

	/**
	 * 获取requestId
	 * 
	 */
	public int getRequestId()
	{
		return requestId;
	}

	public boolean isSessionIdEnabled()
	{
		return sessionIdEnabled;
	}

	public boolean hasCommand()
	{
		return hasCommand;
	}

	/**
	 * 是否是ping包
	 * 
	 */
	public boolean isPingRequest()
	{
		return isPingRequest;
	}

	/**
	 * 解析服务器数据包并返回
	 * 
	 */
	public QmfDownstream parse() throws IOException
	{
		// Cleared first so a non-ping packet never reports the previous packet's ping state.
		isPingRequest = false;
		QmfDownstream rsp = null;
		if (packetData == null)
		{
			return null;
		}
		// 解析包头===============================
		ByteArrayInputStream packetIn = new ByteArrayInputStream(packetData);
		// Header order: magic 4, length 4, header type 1, encrypt type 1, flags 4, cookie 4, uin
		// 8, B2 size 2, B2 bytes, then extra fields by header type. The fixed part before the B2
		// bytes is 28 bytes.
		byte magic[] = ByteUtils.readFourBytes(packetIn);
		if (!ByteUtils.arrayEquals(magic, Packet.magic))
		{
			return null;
		}

		// 包长度，跳过
		ByteUtils.readFourBytes(packetIn);

		int headerType = packetIn.read();

		encryptType = (byte) packetIn.read();

		int flags = ByteUtils.bytesToInt(ByteUtils.readFourBytes(packetIn));

		// A ping packet returns null right after the flags, leaving uin, ticketKey and the other
		// flag fields from the previous parse.
		isPingRequest = BitUtils.hasBit(flags, 256);
		if (isPingRequest)
		{
			Logger.debug("Parser", "this is ping request");
			return null;
		}
		partial = BitUtils.hasBit(flags, 16);
		sessionIdEnabled = BitUtils.hasBit(flags, 32);
		hasCommand = BitUtils.hasBit(flags, 64);
		boolean mbToken = BitUtils.hasBit(flags, 512);
		// The MbToken flag is written for every non-ping packet, so a packet without bit 512
		// clears it.
		if (mbToken)
		{
			com.tencent.wns.data.MbTokenFlag.getInstance().set(true);
		}
		else
		{
			com.tencent.wns.data.MbTokenFlag.getInstance().set(false);
		}
		flag128 = BitUtils.hasBit(flags, 128);
		push = BitUtils.hasBit(flags, 1024);
		// cookie，跳过
		ByteUtils.readFourBytes(packetIn);

		byte[] tmp = new byte[8];
		int len = 0;
		ByteUtils.readBytes(packetIn, tmp, 8);
		uin = ByteUtils.bytesToLong(tmp);

		tmp = new byte[2];
		ByteUtils.readBytes(packetIn, tmp, 2);

		// A size below zero or beyond the remaining bytes is rejected before ticketKey is
		// allocated; zero gives an empty key.
		int b2Size = ByteUtils.bytesToShort(tmp);
		if (b2Size < 0 || b2Size > packetIn.available())
		{
			Logger.warn("Parser", "invalid b2 size " + b2Size);
			return null;
		}
		len += b2Size;
		ticketKey = new byte[b2Size];
		ByteUtils.readBytes(packetIn, ticketKey, b2Size);

		byte[] data = this.packetData;

		BusiDataCodec cryptor = createCryptor(encryptType, uin);
		if (cryptor == null)
		{
			Logger.warn("Parser", "createCryptor fail");
			return null;
		}

		switch (headerType)
		{
		// Type 2 skips one 4-byte field. Types 3 and 4 skip one and read the request id from the
		// next, adding 8 to len. Other types add nothing, and requestId keeps its earlier value.
		case 2:
		{
			// 收到服务器的Resp的情况
			ByteUtils.readFourBytes(packetIn);
			len += 4;
		}
			break;
		case 3:
		case 4:
		{
			// 收到服务器push情况
			ByteUtils.readFourBytes(packetIn);
			len += 4;
			requestId = ByteUtils.bytesToInt(ByteUtils.readFourBytes(packetIn));
			len += 4;
		}
			break;
		default:
			break;
		}

		if (cryptor != null)
		{ // 采用指定的密钥
			if (packetData.length < 4 + 4 + 1 + 1 + 4 + 4 + 8 + 2 + len)
			{
				Logger.warn("Parser", "packet too short");
				return null;
			}
			// The body starts at 28 + len; with b2Size 16 and header type 3, len is 24, so a
			// 100-byte packet gives 48 body bytes from offset 52.
			byte[] businessData = new byte[packetData.length - 4 - 4 - 1 - 1 - 4 - 4 - 8 - 2 - len];
			System.arraycopy(packetData, (4 + 4 + 1 + 1 + 4 + 4 + 8 + 2 + len), businessData, 0,
					packetData.length - 4 - 4 - 1 - 1 - 4 - 4 - 8 - 2 - len);
			data = cryptor.decode(businessData);
		}

		if (data != null)
		{
			// Bit 2 marks a compressed body, decompressed after decryption. Bit 8 selects GZIP
			// ahead of bit 4 for ZLIB, and neither selects the default.
			if (BitUtils.hasBit(flags, 2))
			{
				if (BitUtils.hasBit(flags, 8))
				{
					data = (CompressionFactory.getCompressor(CompressionFactory.ConfigType.GZIP)).decompress(data);
				}
				else if (BitUtils.hasBit(flags, 4))
				{
					data = (CompressionFactory.getCompressor(CompressionFactory.ConfigType.ZLIB)).decompress(data);
				}
				else
				{
					data = (CompressionFactory.getCompressor(CompressionFactory.ConfigType.DEFAULT)).decompress(data);
				}
				rsp = (QmfDownstream) WupCodec.decode(QmfDownstream.class, data);
			}
			else
			{
				rsp = (QmfDownstream) WupCodec.decode(QmfDownstream.class, data);
			}
		}

		if (rsp == null)
		{
			return null;
		}
		// For push types 3 and 4, the header requestId fills rsp.seqNo only when rsp.seqNo is zero or
		// negative. For example, rsp.seqNo=0 with requestId=57 gives 57, while rsp.seqNo=12 stays 12.
		if (headerType > 2)
		{
			if ((rsp.seqNo != requestId) && (rsp.seqNo <= 0))
			{
				rsp.seqNo = requestId;
			}
		}
		return rsp;
	}

	/**
	 * Builds a fresh codec on each call from the last parsed encrypt type and uin. Before any
	 * parse, this uses type 1 with a null ticketKey and returns null.
	 */
	public BusiDataCodec getCryptor()
	{
		return createCryptor(encryptType, uin);
	}
}
