/*
 * Receives an upload-signature response for AuthStatusActivity. Success reads sign and bucket from
 * the JSONObject and starts uploadPhoto with the stored key. Failure shows the returned message
 * through ShowToastRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

class UploadSignCallback implements ItemListener {

    final AuthStatusActivity activity;
    final String key;

    UploadSignCallback(AuthStatusActivity authStatusActivity, String str) {
        this.activity = authStatusActivity;
        this.key = str;
    }

    public final void onItemAdded(int i, Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            AuthStatusActivity.uploadPhoto(this.activity, jSONObject.getString("sign"), jSONObject.getString("bucket"), this.key);
        } catch (Exception e) {
            this.activity.runOnUiThread(new FileSystemBusyRunnable(this));
        }
    }

    public final void onItemRemoved(int i, Object obj) {
        this.activity.runOnUiThread(new ShowToastRunnable(this, obj));
    }
}
