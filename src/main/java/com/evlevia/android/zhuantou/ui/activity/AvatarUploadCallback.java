/*
 * Handles the reply that comes before the avatar upload. On success it reads sign and bucket from
 * a JSONObject and hands them, with the stored file path, to uploadAvatar. On failure it hides the
 * loading indicator and shows the message.
 */
package com.evlevia.android.zhuantou.ui.activity;

import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * A callback to be invoked when uploading avatar
 */
final class AvatarUploadCallback implements ItemListener {
    final RegisterProfileBaseInfoActivity activity;
    final String filePath;

    AvatarUploadCallback(RegisterProfileBaseInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onItemAdded(int code, Object object) {
        // object must be a JSONObject; this cast is outside the try, so any other type throws
        // ClassCastException to the caller.
        JSONObject requestData = (JSONObject) object;

        // getString throws if sign or bucket is missing; the catch then only hides the loading
        // indicator and shows no message.
        try {
            String sign = requestData.getString("sign");
            String bucket = requestData.getString("bucket");
            RegisterProfileBaseInfoActivity.uploadAvatar(activity,sign, bucket, filePath);

        } catch (Exception ignored) {
            activity.dismissLoading();
        }
    }

    @Override
    public final void onItemRemoved(int code, Object object) {
        // On failure, object must be a String message; it is shown after the loading indicator is
        // hidden.
        activity.dismissLoading();
        activity.showToast(activity.context, (String) object);
    }
}
