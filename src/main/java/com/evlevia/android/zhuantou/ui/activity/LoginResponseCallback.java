/*
 * Parses a server reply given as JSON text with code, msg and data fields. Code 0 counts as
 * success; any other code shows msg as a toast, and a failed request shows its String payload.
 */
package com.evlevia.android.zhuantou.ui.activity;

import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.i.PreferenceStore;

final class LoginResponseCallback implements ItemListener {

    LoginResponseCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onItemAdded(int i, Object obj)
    {
        try
        {
            // Any parse failure, such as a missing field or a data value that does not parse as
            // JSON, is caught below and ends in the fixed parse-error toast.
            JSONObject json = new JSONObject((String)obj);
            int code = json.getInt("code");
            String msg = json.getString("msg");
            if(code == 0)
            {
                // The data value is parsed again as JSON and its own code field is read. Outside
                // debug mode that value is read but never shown.
                String dataCode = (new JSONObject(json.getString("data"))).getString("code");
                UserManager.getInstance();
                // in debug mode the returned code is shown to the user
                if(PreferenceStore.isDebug())
                    activity.showToast(activity.activityContext, dataCode);
                String tag = LoginActivity.TAG;
                LogFileWriter.init();
            } else
            {
                activity.showToast(activity.activityContext, msg);
            }
        }
        catch(Exception exception)
        {
            activity.showToast(activity.activityContext, "\u6570\u636E\u89E3\u6790\u5931\u8D25");
            exception.printStackTrace();
        }
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        activity.showToast(activity.activityContext, (String)obj);
    }

    final LoginActivity activity;
}
