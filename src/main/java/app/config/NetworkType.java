/*
 * Byte codes for network types, plus a guess at the carrier from the prefix of an APN name.
 */
package app.config;

/**
 * Access network type as sent in the handshake and heartbeat. The carrier values equal the
 * carrier codes of app.wifi.CarrierType, so the two can be compared.
 */
public enum NetworkType
{
	Unknown((byte) 0), CMCC((byte) 1), Unicom((byte) 2), CMCT((byte) 3), WIFI((byte) 4);

	private final byte value;

	NetworkType(byte value)
	{
		this.value = value;
	}

	public byte getValue()
	{
		return value;
	}

	/** The carrier that an APN name belongs to, e.g. "cmwap" gives CMCC; others give Unknown. */
	public static byte fromApnName(String apn)
	{
		if (apn == null) {
			return Unknown.value;
		}
		// Lower-casing lets "CMNET" match, and the checks run in order, so any name starting with
		// "cm" is CMCC; "3gnet" gives Unicom, and "ctwap" and "#777" give CMCT.
		String name = apn.toLowerCase();
		if (name.startsWith("cm")) {
			return CMCC.value;
		}
		if (name.startsWith("uni") || name.startsWith("3g")) {
			return Unicom.value;
		}
		if (name.startsWith("ct") || name.equals("#777")) {
			return CMCT.value;
		}
		return Unknown.value;
	}
}
