/*
 * Maps an operator code string to a fixed carrier constant, each with a stable int code.
 */
package app.wifi;

/**
 * Mobile carrier, told by the MCC+MNC of the SIM or of the network.
 */
public enum CarrierType
{
	UNKNOWN(0), CHINA_MOBILE(1), CHINA_UNICOM(2), CHINA_TELECOM(3);

	private final int code;

	CarrierType(int code)
	{
		this.code = code;
	}

	/**
	 * The number kept for the carrier, 0 for UNKNOWN.
	 */
	public int getCode()
	{
		return code;
	}

	/** For example "46000" is CHINA_MOBILE; null or an unlisted operator is UNKNOWN. */
	public static CarrierType fromOperator(String operator)
	{
		if (operator == null) {
			return UNKNOWN;
		}
		// Matching is exact and case-sensitive on the whole string, so a code with spaces or extra
		// digits gives UNKNOWN.
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return CHINA_MOBILE;
		}
		if (operator.equals("46001") || operator.equals("46006")) {
			return CHINA_UNICOM;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return CHINA_TELECOM;
		}
		return UNKNOWN;
	}
}
