/*
 * Holds the header fields of a packet (sequence number, encoding, flags, timestamp, command,
 * business code, payload and extra bytes) behind plain getters and setters. It also keeps two
 * static values shared by every instance: the client type and the service name.
 */
package app.cloud.request;

public class Packet {

  private static String logTag = "Stream";

  /**
   * Read once from the global client's app id when the class loads. The field is static, so
   * setClientType changes it for every packet at once.
   */
  public static int clientType = com.tencent.wns.service.WnsGlobal.getClient().getAppId();

  /** 魔数 */
  public final static byte[] magic = new byte[] { 0x77, 0x6e, 0x73, 0 };

  /**
   * Copied once when the class loads and never written again here, so later changes to the global
   * service name are not seen.
   */
  protected static String serviceName = com.tencent.wns.service.WnsGlobal.getServiceName();

  /** 序列号 */
  protected int seqNo = 0;

  /** 编码算法 */
  protected byte encoding = 2;

  /** 标记位 */
  protected char flags = 0;

  /** 时间戳 */
  protected long timestamp = 0;

  /** 命令 */
  protected String command = "";

  /** 业务代码 */
  protected int bizCode = 0;

  /** 载荷数据 */
  protected byte[] payload = null;

  /** 扩展数据 */
  protected byte[] extra = null;

  public static int getClientType() {
    return clientType;
  }

  public static void setClientType(int Type) {
    clientType = Type;
  }

  public static String getServiceName() {
    return serviceName;
  }

  /**
   * 设置编码算法
   */
  public final void setEncoding(byte b) {
    this.encoding = b;
  }

  /**
   * 获取序列号
   */
  public final int getSeqNo() {
    return this.seqNo;
  }

  /**
   * 设置序列号
   */
  public final void setSeqNo(int seqNo) {
    this.seqNo = seqNo;
  }

  /**
   * 设置时间戳
   */
  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * 设置命令
   */
  public final void setCommand(String command) {
    this.command = command;
  }

  /**
   * 设置扩展数据
   */
  public final void setExtra(byte[] extra) {
    this.extra = extra;
  }

  /**
   * 设置标记位
   */
  public final void markFlag() {
    // Assigns 0x04 instead of OR-ing it in, so any other flag bits set earlier are cleared.
    flags = 0x04;
  }

  /**
   * 设置业务代码
   */
  public final void setBizCode(int bizCode) {
    this.bizCode = bizCode;
  }

  /**
   * 设置载荷数据
   */
  public final void setPayload(byte[] payload) {
    this.payload = payload;
  }

  /**
   * 获取时间戳
   */
  public final long getTimestamp() {
    return timestamp;
  }

  /**
   * 获取命令
   */
  public final String getCommand() {
    return this.command;
  }
}
