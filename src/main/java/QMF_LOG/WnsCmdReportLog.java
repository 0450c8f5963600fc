/*
 * Wraps a batch of LogInfo chunks with the report's type, count, extra text and bytes, app key,
 * version, account, total length, tag and batch id, under tags 0 to 10. Writing sends the list as
 * it is. Reading rebuilds the list through a shared one-element sample.
 */
package QMF_LOG;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;
import java.util.ArrayList;

/**
 * JCE struct of the SDK protocol (QMF): body of wnscloud.reportlog.
 */
public final class WnsCmdReportLog extends f {
    public ArrayList<LogInfo> logs;
    public int reportType = 0;
    public int logCount = 0;
    public String extraText;
    public byte[] extraData;
    public String appKey;
    public String appVersion;
    public String account;
    public int totalLength = 0;
    public String tag;
    public long batchId = 0L;

    /**
     * Shared by every instance and filled once by the static block. The read of tag 0 gets it in
     * place of logs, and its single LogInfo shows the element type.
     */
    private static final ArrayList<LogInfo> sample_logs = new ArrayList<LogInfo>();
    static {
        sample_logs.add(new LogInfo());
    }

    public WnsCmdReportLog() {
    }

    @Override
    public void a(e out) {
        out.a(logs, 0);
        out.a(reportType, 1);
        out.a(logCount, 2);
        out.a(extraText, 3);
        out.a(extraData, 4);
        out.a(appKey, 5);
        out.a(appVersion, 6);
        out.a(account, 7);
        out.a(totalLength, 8);
        out.a(tag, 9);
        out.a(batchId, 10);
    }

    @Override
    public void a(d in) {
        // The result is cast unchecked to ArrayList<LogInfo>. logCount and totalLength are taken
        // as sent and are not checked against logs here.
        logs = (ArrayList<LogInfo>) in.a(sample_logs, 0, false);
        reportType = in.a(reportType, 1, false);
        logCount = in.a(logCount, 2, false);
        extraText = in.a(extraText, 3, false);
        extraData = in.a(extraData, 4, false);
        appKey = in.a(appKey, 5, false);
        appVersion = in.a(appVersion, 6, false);
        account = in.a(account, 7, false);
        totalLength = in.a(totalLength, 8, false);
        tag = in.a(tag, 9, false);
        batchId = in.a(batchId, 10, false);
    }
}
