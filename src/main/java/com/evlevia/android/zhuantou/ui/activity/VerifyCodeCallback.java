/*
 * Handles the reply to a verification-code request. A JSON reply whose code is 0 returns without a
 * toast. A nonzero code shows its msg as a toast, while a parse error or failed request shows a
 * fixed text. Every path except code 0 also sends message 2 to the activity's handler.
 */
package com.evlevia.android.zhuantou.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;

class VerifyCodeCallback implements ItemListener {

    final SettingForgetPwdActivity activity;

    VerifyCodeCallback(SettingForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        try {
            JSONObject jSONObject = new JSONObject((String) value);
            // getInt throws JSONException when code is missing or not numeric, which sends control
            // to the catch block.
            if (jSONObject.getInt("code") == 0) {
                // The data field must itself be a JSON string holding a code key; otherwise the
                // catch path runs instead of the quiet return.
                new JSONObject(jSONObject.getString("data")).getString("code");
                String string = SettingForgetPwdActivity.TAG;
                LogFileWriter.init();
                return;
            }
            String string2 = jSONObject.getString("msg");
            this.activity.showToast(this.activity.context, string2);
            this.activity.uiHandler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast(this.activity.context, "重新获取验证码");
            this.activity.uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.activity.showToast(this.activity.context, "验证码获取失败");
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
