/*
 * Keeps statistics for one TLV chunk: a name built from prefix and index, a running total length
 * and the latest chunk length.
 */
package app.cloud.request;

public final class TlvStats {
  String tlvPrefix = null;

  public int tlvIndex = 1;

  public long createdTime = System.currentTimeMillis();

  protected int totalLength = 0;

  protected int perLength = 0;

  public final String getName() {
    // With a null prefix the name reads null_tlvIndex1, because %s prints null as text.
    return String.format("%s_tlvIndex%d", new Object[] { this.tlvPrefix, Integer.valueOf(this.tlvIndex) });
  }

  public final void addLength(int length) {
    // totalLength accumulates across calls, while setPerLength replaces perLength.
    this.totalLength += length;
  }

  public final int getTotalLength() {
    return this.totalLength;
  }

  public final void setPerLength(int rcvLength) {
    this.perLength = rcvLength;
  }

  public final int getPerLength() {
    return this.perLength;
  }

  @Override
  public final String toString() {
    StringBuilder sbDescribe = new StringBuilder();
    sbDescribe.append(getName()).append(" TLV PER LENGTH = ").append(this.perLength);

    return sbDescribe.toString();
  }
}
