/*
 * Finishes a WeChat share once the server has answered. It reads share_url, title and description
 * from the reply's "data" object and builds a webpage message with the given thumbnail or, if
 * none, the launcher icon. It then sends the message to the chosen scene through the supplied
 * IWXAPI. Failures reported upstream are shown as a toast. WeChatShare.shareToChannel must have
 * set appContext and activity before the reply arrives.
 */
package com.evlevia.android.zhuantou.repository;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareImageCallback implements ItemListener {
    final Bitmap thumbnail;
    final int scene;
    final IWXAPI api;

    ShareImageCallback(Bitmap thumbnail, int scene, IWXAPI api) {
        this.thumbnail = thumbnail;
        this.scene = scene;
        this.api = api;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        try {
            JSONObject infoJson = new JSONObject((String) data).getJSONObject("data");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = infoJson.getString("share_url");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = infoJson.getString("title");
            msg.description = infoJson.getString("description");
            if (this.thumbnail != null) {
                msg.setThumbImage(this.thumbnail);
            } else {
                // With no thumbnail supplied, the app's launcher icon is decoded from resources
                // and used instead.
                msg.setThumbImage(BitmapFactory.decodeResource(WeChatShare.appContext.getResources(), R.drawable.ic_launcher));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = this.scene;
            this.api.sendReq(req);
        } catch (JSONException e) {
            // JSON errors are only printed, so the user gets no feedback for a malformed reply.
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        // The toast is posted through the activity's runOnUiThread, so it is shown on the main
        // thread whichever thread calls this.
        WeChatShare.activity.runOnUiThread(new ShareToastRunnable(this, data));
    }
}
