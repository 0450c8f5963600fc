/*
 * Checks the start of received byte arrays for an HTTP prefix or the four-byte packet marker, and
 * finds the end of a header by scanning for the first CR LF CR LF with a prefix-table (KMP)
 * search. All methods are static and share only the constant marker and the log tag.
 */
package app.protocol;

import app.log.Logger;

/**
 * 接收数据的包头判断工具。
 */
public final class BufferUtil
{
	/**
	 * 包标志， 值为"wns\0"
	 */
	private static final byte[] magic = new byte[] { 0x77, 0x6E, 0x73, 0x00 };

	private static String tag = "BufferUtil";

	/**
	 * Equal bytes match; otherwise a letter byte b1 also matches a b2 exactly 32 away, the ASCII
	 * distance between upper and lower case.
	 */
	private static boolean matchIgnoreCase(final byte b1, final byte b2)
	{
		return b1 == b2 || Character.isLetter((char) b1) && Character.isLetter((char) b1) && Math.abs(b1 - b2) == 32;
	}

	public static boolean startsWithHttp(byte[] recvDataBytes)
	{
		if (recvDataBytes == null)
		{
			return false;
		}
		// The bytes are decoded with the platform default charset, so the check below counts
		// characters rather than raw bytes, and "http" in any case passes.
		String recvDataString = new String(recvDataBytes);
		if (recvDataString.length() < 4)
		{
			return false;
		}
		String s = recvDataString.substring(0, 4).toUpperCase();
		if (s.charAt(0) != 'H' || s.charAt(1) != 'T' || s.charAt(2) != 'T'
				|| s.charAt(3) != 'P')
		{
			return false;
		}
		return true;
	}

	public static boolean startsWithMagic(final byte[] data)
	{
		if (data == null || data.length < magic.length)
		{
			return false;
		}

		if (data[0] != magic[0] || data[1] != magic[1] || data[2] != magic[2] || data[3] != magic[3])
		{
			return false;
		}

		return true;
	}

	/**
	 * recvData must not be null. Returns the offset just past the first CR LF CR LF, or -1; for
	 * "AB\r\n\r\nX" the match starts at 2 and the result is 6, the index of 'X'.
	 */
	public static int findHeaderEnd(final byte[] recvData)
	{
		int index = -1;
		int crlf[] =
		{ 0x0D, 0x0A, 0x0D, 0x0A };

		Logger.info(tag, "findFormByte recvData");
		int recvDataLength = recvData.length;
		if (recvDataLength < 4)
		{
			return index;
		}
		int n = 4;
		int pi[] = new int[n];
		// The failure table for this pattern works out to {-1, -1, 0, 1}: after a mismatch with CR
		// LF CR matched, the search resumes as if only CR had matched.
		pi[0] = -1;
		for (int i = 1; i < n; i++)
		{
			int j = pi[i - 1];
			while (j >= 0 && !matchIgnoreCase((byte) crlf[i], (byte) crlf[j + 1]))
			{
				j = pi[j];
			}
			if (matchIgnoreCase((byte) crlf[i], (byte) crlf[j + 1]))
			{
				pi[i] = j + 1;
			}
			else
			{
				pi[i] = -1;
			}
		}
		int count = 0;
		int m = 0;
		while (m < recvDataLength && count < n)
		{
			if (matchIgnoreCase((byte) recvData[m], (byte) crlf[count]))
			{
				m++;
				count++;
			}
			else if (count == 0)
			{
				m++;
			}
			else
			{
				// Fall back through the table without advancing m, so the current byte is retried
				// against a shorter partial match.
				count--;
				count = pi[count] + 1;
			}
		}
		// m is one past the last matched byte, so m - count is where the sequence begins.
		if (count == n)
			index = m - count;
		else
			index = -1;
		if (index != -1)
			index = index + 4;
		return index;
	}

}
