/*
 * Holds one network endpoint record (apn number, address text, port, type and an optional host
 * name) and gives it a one-line text form for logging.
 */
package app.config;

import app.util.ByteUtils;

public final class ApnEndpoint
{
  public int apn;
  public String ip;
  public int port = 0;
  public int type;
  public String hostName = null;

  public ApnEndpoint() {
  }

  public ApnEndpoint(byte[] ip, int port, int type, int apn)
  {
    this.apn = apn;
    // The raw address bytes are converted to text here, so ip holds a string rather than the byte
    // array passed in.
    this.ip = ByteUtils.bytesToUnsignedString(ip);
    this.port = port;
    this.hostName = null;
    this.type = type;
  }

  /**
   * hostName is not part of this text.
   */
  public final String toString(){
    return new StringBuilder()
            .append("apn = ")
            .append(this.apn)
            .append(" ip = ")
            .append(this.ip)
            .append(" port = ")
            .append(this.port)
            .append(" type = ")
            .append(this.type)
            .toString();
  }
}
