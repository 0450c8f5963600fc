/*
 * Builds WeChat payment parameters from a withdrawal-order response for WeChatPayManager. On code
 * 0 it copies the seven string fields of data.wx into a new WXPayParamEntity and passes it to
 * onItemAdded with the original request type. Server failures, parse errors and transport failures
 * all reach onItemRemoved with fixed withdrawal-failure text.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.WXPayParamEntity;

import org.json.JSONObject;

final class WithdrawOrderCallback implements ItemListener{
    final WeChatPayManager withdrawManager;
    final ItemListener callback;

    WithdrawOrderCallback(WeChatPayManager aThis, ItemListener itemListener) {
        withdrawManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int requestType, Object o) {
        if (o != null) {
            try {
                JSONObject jsonObject = new JSONObject((String)o);
                int i = jsonObject.getInt("code");

                if (i == 0) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");

                    if (dataObj != null) {
                        // A missing data or wx object throws JSONException, which is reported
                        // through the -2 branch.
                        JSONObject wxObj = dataObj.getJSONObject("wx");

                        WXPayParamEntity entity = new WXPayParamEntity();

                        // Each field is read with getString, so any missing key aborts the whole
                        // entity and reports -2.
                        entity.setAppid(wxObj.getString("appid"));
                        entity.setNoncestr(wxObj.getString("noncestr"));
                        // The JSON key "package" is stored through setPackageStr, and "partnerid"
                        // through setPartenerId.
                        entity.setPackageStr(wxObj.getString("package"));
                        entity.setPartenerId(wxObj.getString("partnerid"));
                        entity.setTimeStamp(wxObj.getString("timestamp"));
                        entity.setPrepayid(wxObj.getString("prepayid"));
                        entity.setSign(wxObj.getString("sign"));

                        callback.onItemAdded(requestType, entity);
                    }
                } else {
                    // The server's msg is not used; the code is appended to fixed text, so code 5
                    // ends in "(5)".
                    callback.onItemRemoved(i, "生成提现订单失败(" + i + ")");
                }
            } catch (Exception e) {
                callback.onItemRemoved(-2, "生成提现订单失败(-2)");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        // A transport failure keeps its code, but its message is replaced with the fixed failure
        // text.
        callback.onItemRemoved(i,"生成提现订单失败");
    }
}
