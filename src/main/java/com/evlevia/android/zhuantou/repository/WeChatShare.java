/*
 * Offers two ways to share a web page to WeChat. shareToChannel asks the server for share details,
 * saving the context and activity in static fields that ShareImageCallback and ShareToastRunnable
 * read later, and that callback then builds and sends the message. shareWebpage builds and sends
 * the message at once from its arguments, using the IWXAPI held by WeChatPayManager and the
 * launcher icon as thumbnail.
 */
package com.evlevia.android.zhuantou.repository;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public final class WeChatShare {
    /**
     * Overwritten by each share call, so a reply that arrives late uses the most recent caller's
     * context.
     */
    static Context appContext;
    static Activity activity;

    public static void shareToChannel(final int scene, Context context, Bitmap thumbnail, final IWXAPI msgApi, String target_id) {
        appContext = context;
        // The context must be an Activity, or the cast throws; the activity is needed for
        // runOnUiThread when showing failure toasts.
        activity = (Activity) context;

        UserManager userManager = UserManager.getInstance();
        ItemListener callback = new ShareImageCallback(thumbnail, scene, msgApi);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("target_id", target_id);
        // The scene number is also sent as the channel, so the server knows the share target.
        params.put("channel", String.valueOf(scene));

        // JsonResponseCallback sits between ApiClient and ShareImageCallback and decides which of
        // its methods is called.
        ApiClient.getInstance().post(ApiUrls.shareUrl, params, new JsonResponseCallback(userManager, callback));
    }


    public static void shareWebpage(Context context, int scene, String url, String title, String dsc) {
        appContext = context;
        IWXAPI msgApi = WeChatPayManager.getInstance().getWxApi();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = dsc;

        // The launcher icon is always used as the thumbnail here; this method takes no bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // As in ShareImageCallback, the millisecond timestamp serves as the transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        msgApi.sendReq(req);
    }
}
