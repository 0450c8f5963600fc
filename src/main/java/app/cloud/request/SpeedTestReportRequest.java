/*
 * Reports speed-test results for a list of IP entries under command wnscloud.speed4test. The
 * constructor copies the entries, buildBusiData encodes them as the request body, and either
 * outcome drops the list before the callback is told.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdSpeed4TestReq;
import QMF_SERVICE.WnsReportTestIpInfo;

import app.log.Logger;
import app.protocol.WupCodec;

import java.util.ArrayList;

public final class SpeedTestReportRequest extends Request {
  ArrayList ipList = new ArrayList();

  public SpeedTestReportRequest(long seqNo, ArrayList list) {
    super(seqNo);
    setCommand("wnscloud.speed4test");
    // Null entries are skipped. The list argument itself must not be null, since its size is read.
    for (int counter = 0; counter < list.size(); ++counter) {
      WnsReportTestIpInfo ipinfo = (WnsReportTestIpInfo) list.get(counter);
      if (ipinfo != null)
        this.ipList.add(ipinfo);
    }
  }

  @Override
  final void onFailure(int errCode, String errMsg) {
    Logger.info("SpeedTestReportRequest", new StringBuilder().append(String.format("[Session No:%d] ", new Object[]{Integer.valueOf(sessionNo)})).append(String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())})).append("Speed Test Report Failed errCode = ").append(errCode).toString());
    // The list is dropped after the first outcome. Both handlers check for null first, so a second
    // call does not throw here.
    if (this.ipList != null) {
      this.ipList.clear();
      this.ipList = null;
    }
    if (callback != null) {
      callback.onFailure(getRequestId(), errCode, errMsg);
    }
  }

  @Override
  final void onSuccess(QmfDownstream rsp) {
    Logger.info("SpeedTestReportRequest", new StringBuilder().append(String.format("[Session No:%d] ", new Object[]{Integer.valueOf(sessionNo)})).append(String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())})).append("Speed Test Report success").toString());
    if (this.ipList != null) {
      this.ipList.clear();
      this.ipList = null;
    }
    if (callback != null)
      callback.onSuccess(getRequestId(), 0, null, false);
  }

  @Override
  final byte[] buildBusiData() {
    WnsCmdSpeed4TestReq stIPreq = new WnsCmdSpeed4TestReq();
    stIPreq.ipInfos = this.ipList;
    byte[] buf = WupCodec.encode(stIPreq);
    return buf;
  }
}
