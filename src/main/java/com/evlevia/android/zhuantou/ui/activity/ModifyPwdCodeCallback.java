/*
 * Handles the response to a verification-code request on the password-change screen. The response
 * arrives as a JSON string. A code of 0 is the success branch. Any other code shows the server's
 * msg as a toast. A response that cannot be parsed, or lacks a key, shows a fixed retry prompt
 * instead.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPwdCodeCallback implements ItemListener {
    private final SettingModifyPwdActivity activity;

    ModifyPwdCodeCallback(SettingModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        try {
            // data must be a String, because the cast happens before parsing and a
            // ClassCastException is not caught by the JSONException handler below.
            String responseString = (String) data;
            JSONObject resultObject = new JSONObject(responseString);
            int code = resultObject.getInt("code");

            if (code == 0) {
                // The data field holds JSON encoded as a string, so it has to be parsed a second
                // time.
                String dataStr = resultObject.getString("data");

                // 解析 data 中的 code
                JSONObject dataJson = new JSONObject(dataStr);
                String responseCode = dataJson.getString("code");

                String tag = SettingModifyPwdActivity.TAG;
                LogFileWriter.init();
            } else {
                String msg = resultObject.getString("msg");
                activity.showToast(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Both unparsable text and a missing code, msg or data key end up here.
            activity.showToast(activity.context, "重新获取验证码");
        }
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
    }
}
