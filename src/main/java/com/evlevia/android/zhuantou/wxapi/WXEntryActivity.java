/*
 * Receives callbacks from the IWXAPI held by WeChatPayManager. onCreate and onNewIntent pass the
 * delivered intent to handleIntent, which calls onReq or onResp on this activity. onResp stores an
 * authorization result in WeChatPayManager, posts EventBus events, and closes the activity for
 * response types 1 and 2. The activity is registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.evlevia.android.zhuantou.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import de.greenrobot.event.EventBus;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.evlevia.android.zhuantou.event.AuthEvent;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.ui.activity.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api  = WeChatPayManager.getInstance().getWxApi();

        Intent intent = getIntent();
        // Passing this as the handler routes the decoded request or response to onReq or onResp.
        api.handleIntent(intent, this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onMessage(Message msg) {
    }

    public void onEventMainThread(OrderEvent orderEvent) {


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the latest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param req 具体请求内容，是自动生成的
     */
    @Override
    public void onReq(BaseReq req) {

        req.getType();

        new StringBuilder().append(req.getType()).append("-->share");

        LogFileWriter.init();
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param resp 具体的响应结果，是自动生成的
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth.Resp of type 1 counts as an authorization result. On ERR_OK the paying
        // flag is set, an AuthEvent SUCCESS is posted and the returned code is stored as the order
        // id. Otherwise the flag is cleared and the id emptied.
        if (resp.getType() == 1 && resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatPayManager.getInstance().setPaying(true);
                EventBus.getDefault().post(new AuthEvent(AuthEvent.Status.SUCCESS));
                String code = authResp.code;
                WeChatPayManager.getInstance().setOrderId(code);
            } else {
                WeChatPayManager.getInstance().setPaying(false);
                WeChatPayManager.getInstance().setOrderId("");
            }
            finish();
        }
        else if (resp.getType() == 2)
        {
            finish();
        }

        // Whatever the branches above did, errCode 5 also posts OrderEvent.WX_PAY_BACK.
        switch (resp.errCode){
            case 5:
                EventBus.getDefault().post(OrderEvent.WX_PAY_BACK);
                break;

        }

        new StringBuilder().append(resp.errCode).append("-->share");

        LogFileWriter.init();
    }
    
}
