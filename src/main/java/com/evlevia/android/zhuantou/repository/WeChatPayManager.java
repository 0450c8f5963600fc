/*
 * Wraps the WeChat Open SDK for payment and login requests. It holds wallet state (balance, locked
 * amount, account name, order and bill ids) that the response callbacks in this package share.
 * init must run before isWechatReady, pay or sendAuthRequest, since those use the IWXAPI it
 * creates. Each wallet request posts through ApiClient with a callback that parses the reply. On
 * success the callback writes results back into this singleton; for example, MoneyCallback sets
 * money and lockMoney.
 */
package com.evlevia.android.zhuantou.repository;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.WXPayParamEntity;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class WeChatPayManager
{
    
    private Context             context;
    
    private ArrayList<TagEntity> tags;
    
	public void setTags(ArrayList<TagEntity> tags) {
		this.tags = tags;
	}
    
    private boolean paying = false;
    
    public void setPaying(boolean paying) {
        this.paying = paying;
    }
 
	/**
	 * Defaults before any response: money "0.0" as text, lockMoney 0, empty ids and name, and
	 * withdrawal disabled.
	 */
	private String money="0.0";
	private int lockMoney=0;
	private String orderId="";
	private String accountName="";
    private String billId="";
	private boolean withdrawEnabled=false;
	public void setWithdrawEnabled(boolean withdrawEnabled) {
		this.withdrawEnabled = withdrawEnabled;
	}
	public void setLockMoney(int lockMoney) {
		this.lockMoney = lockMoney;
	}
	public void setMoney(String money) {
		this.money = money;
	}	
    
    public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
    public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
    
    private static WeChatPayManager instance;
    
    /**
     * Created on first call and then shared by all callers, including the callbacks that store
     * response data.
     */
    public static WeChatPayManager getInstance() {
        if ( instance == null ) {
            instance = new WeChatPayManager();
        }
        
        return instance;
    }
    
    private IWXAPI wxApi;
    
    public IWXAPI getWxApi() {
        return this.wxApi;
    }
    
    
    public boolean isWechatReady() {
        boolean ready = false;
        // Ready only when the WeChat app is installed and supports the API; throws
        // NullPointerException if init has not run.
        ready = this.wxApi.isWXAppInstalled() && this.wxApi.isWXAppSupportAPI();
        
        return ready;
    }
    
    public void init(Context context) {
        // The API object is created and registered once; later calls only replace the stored
        // context.
        if ( this.wxApi == null ) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            
            String appid = "YOUR_WECHAT_APP_ID";
            wxApi = WXAPIFactory.createWXAPI(context, appid, false);
            wxApi.registerApp(appid);
        }
        
        this.context = context;
    }
    
    public void fetchBindWalletAccount(ItemListener callback) {
        String apiUrl = ApiUrls.getBindWalletAccountUrl;
        
        // TagListCallback parses the reply's data.account array into TagEntity objects.
        ApiClient.getInstance().post( apiUrl, null, new TagListCallback(this, callback) );
    }
    
    public void pay(WXPayParamEntity payParams) {
        // Copies the server-issued prepay fields into a PayReq unchanged; the boolean result of
        // sendReq is not returned.
        PayReq req = new PayReq();
        req.appId = payParams.getAppid();
        req.partnerId = payParams.getPartenerId();
        req.prepayId = payParams.getPrepayid();
        req.packageValue = payParams.getPackageStr();
        req.nonceStr = payParams.getNoncestr();
        req.timeStamp = payParams.getTimeStamp();
        req.sign = payParams.getSign();
        
        this.wxApi.sendReq(req);
    }
    
    public boolean sendAuthRequest() {
        boolean sendResult = false;
        
        // Returns false without sending when WeChat is missing or unsupported.
        if ( wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI() ) {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.openId = "YOUR_WECHAT_APP_ID";
            req.scope = "snsapi_userinfo";
            String curTimestamp = System.currentTimeMillis() + "";
            // Appending the current time in milliseconds makes the state value differ between
            // requests.
            req.state = "wechat_sdk_sampleapp" + curTimestamp;
            sendResult = wxApi.sendReq(req);
        }
        
        return sendResult;
    }
 
	public void setBillId(String billId) {	
		this.billId = billId;
	} 
	
	
	public void createWithdrawOrder(HashMap<String, String> param, ItemListener callback) {
	    String apiUrl = ApiUrls.applyWalletTransferUrl;
	    // WithdrawBillCallback stores the returned bill_id here before forwarding it.
	    ApiClient.getInstance().post( apiUrl, param, new WithdrawBillCallback(this, callback) );
	}

    
    public void prepay(String orderId, ItemListener callback) {
        String apiUrl = ApiUrls.prepayUrl;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order_id", orderId);
        ApiClient.getInstance().post( apiUrl, param, new WithdrawOrderCallback(this, callback) );
    }
    
    public void fetchPayResult(String orderId, ItemListener callback) {
        String apiUrl = ApiUrls.payResultUrl;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order_id", orderId);
        ApiClient.getInstance().post( apiUrl, param, new MessageCallback(this, callback) );
    }
    
    public void bindWalletAccount(HashMap<String, String> param, ItemListener callback) {
        String apiUrl = ApiUrls.bindWalletAccountUrl;
        // ProfileCallback stores data.name as the account name on success.
        ApiClient.getInstance().post( apiUrl, param, new ProfileCallback(this, callback) );
    }
    
    public void applyWithdraw(HashMap<String, String> param, ItemListener callback) {
        String apiUrl = ApiUrls.walletTransferUrl;
        // MoneyCallback updates money and lockMoney from the reply on success.
        ApiClient.getInstance().post( apiUrl, param, new MoneyCallback(this, callback) );
    }
    
    public boolean isWithdrawEnabled(){
    	return withdrawEnabled; 	}
	
	public String getAccountName() {
        return this.accountName;
    }
	
	public String getMoney() {
        return this.money;
    }
	
	public int getLockMoney() {
        return this.lockMoney;
    }
    
    public String getOrderId() {
        return this.orderId;
    } 
	
	public String getBillId() {
        return this.billId;
    }


}
