/*
 * Network kinds, each with the short lower-case name that getNetworkTypeName returns; getType
 * returns the constant itself.
 */
package app.wifi;

/**
 * Kind of the active network.
 */
public enum NetworkType
{
	NONE("none"), WIFI("wifi"), MOBILE_2G("2g"), MOBILE_3G("3g"), MOBILE_4G("4g"), ETHERNET("ethernet");

	private final String name;

	NetworkType(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public NetworkType getType()
	{
		return this;
	}
}
