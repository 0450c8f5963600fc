/*
 * Delivers finished responses and TLV data to their requests; both methods are synchronized on the
 * instance. dispatchResponse parses the response once and decompresses the business buffer when
 * its control data asks for that. It then calls onSuccess for code 0 and onFailure otherwise.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfBusiControl;
import QMF_PROTOCAL.QmfDownstream;

import app.compress.CompressionFactory;
import app.compress.Compressor;
import app.log.Logger;

public final class ResponseManager {

  /**
   * 分发应答到请求回调
   */
  public final synchronized void dispatchResponse(Request request) {
    if (request != null) {
      QmfDownstream response = request.getResponse();
      if (response != null) {
        try {
          if (!request.isParsed()) {
            request.parseResponse((Object) response);
          }
          // Flag 1 selects the primary compressor and flag 2 the secondary. Any other non-zero
          // flag, or a missing compressor, logs and returns without calling either callback.
          if (response.wnsCode == 0) {
            // 判断是否回包经过压缩
            com.qq.a.a.d visitor = new com.qq.a.a.d();
            visitor.a(response.extra);
            QmfBusiControl busiCtrl = null;
            busiCtrl = (QmfBusiControl) visitor.c("busiCompCtl");
            if ((busiCtrl != null) && (busiCtrl.compFlag != 0)) {
              Compressor compression = null;
              if (1 == busiCtrl.compFlag) {
                compression = CompressionFactory.getCompressor(CompressionFactory.ConfigType.PRIMARY);
              } else if (2 == busiCtrl.compFlag) {
                compression = CompressionFactory.getCompressor(CompressionFactory.ConfigType.SECONDARY);
              }
              if (compression != null) {
                response.busiBuff = compression.decompress(response.busiBuff);
              } else {
                // 回包body数据解压失败
                Logger.warn("ResponseManager", new StringBuilder().append("decompress fail , busiCtrl.compFlag = ").append(busiCtrl.compFlag).toString());
                return;
              }

            }

            // 回调到业务层
            request.onSuccess(response);

          } else {
            // 回调到业务层
            request.onFailure(response.wnsCode, response.errMsg);
          }

        } catch (Exception e) {
          // An exception from parsing, decompressing or a callback is logged with the sequence
          // number and not rethrown.
          Logger.exception("ResponseManager", new StringBuilder().append(String.format("[S:%d] ", new Object[]{Integer.valueOf(request.getSeqNo())})).append("requestComplete fail").toString(), e);
        }
      }
    }
  }

  public final synchronized void dispatchTlv(Request request, boolean isTlvRsp, byte[] body) {
    if (true == isTlvRsp) {
      request.parseResponse((Object) request.getResponse());
    }
    if (request != null) {
      request.handleTlv(isTlvRsp, body);
    }
  }
}
