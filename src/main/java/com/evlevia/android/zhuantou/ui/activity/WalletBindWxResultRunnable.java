/*
 * Parses the verification-code response on the UI thread. The response is a JSON string in which a
 * code of 0 is the success branch; any other code shows the server's msg as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.log.LogFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletBindWxResultRunnable implements Runnable {
    private final WalletBindWxResultCallback owner;
    private final Object data;

    WalletBindWxResultRunnable(WalletBindWxResultCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            String responseString = (String) data;
            JSONObject resultObject = new JSONObject(responseString);
            int code = resultObject.getInt("code");
            // msg is read before the branch, so a response without msg throws here even when its
            // code is 0.
            String msg = resultObject.getString("msg");

            if (code == 0) {
                // The data field holds JSON encoded as a string, so it is parsed again.
                String dataStr = resultObject.getString("data");
                // 解析 data 中的 code
                JSONObject dataJson = new JSONObject(dataStr);
                String responseCode = dataJson.getString("code");

                String tag = WalletBindWxActivity.TAG;
                LogFileWriter.init();
            } else {
                owner.activity.showToast(owner.activity.context, msg);
            }
        } catch (JSONException e) {
            // Parse errors, including a missing key, are only printed; no toast is shown to the
            // user.
            e.printStackTrace();
        }
    }
}
