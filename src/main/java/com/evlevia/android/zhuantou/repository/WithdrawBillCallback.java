/*
 * Handles the reply to a withdrawal-order request. On code 0 it stores data.bill_id in
 * WeChatPayManager and passes it to the wrapped listener. Every failure path reports a fixed
 * message instead of the server's text.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class WithdrawBillCallback implements ItemListener
{
    final ItemListener callback;
    
    final WeChatPayManager owner;
    
    WithdrawBillCallback(WeChatPayManager owner, ItemListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onItemAdded(int amount, Object result) {
        // A null reply is dropped without notifying the listener.
        if ( result == null ) {
            return;
        }
        
        try {
            JSONObject json = new JSONObject((String) result);
            int code = json.getInt("code");
            if ( code == 0 ) {
                
                JSONObject resJson = json.getJSONObject("data");
                if ( resJson != null ) {
                	
                    WeChatPayManager.getInstance().setBillId(resJson.getString("bill_id"));
                    callback.onItemAdded(amount, resJson.getString("bill_id"));
                }
            }
            else {
                callback.onItemRemoved(code, "生成提现订单失败");
            }
        }
        catch ( JSONException e ) {
            // A missing data object or bill_id also lands here, so a code-0 reply can still be
            // reported as a -2 failure.
            callback.onItemRemoved(-2, "生成提现订单失败(-2)");
        }
    }
    
    @Override
    public final void onItemRemoved(int code, Object result) {
        // Transport failures keep their code, but the result is replaced by the fixed message.
        callback.onItemRemoved(code, "生成提现订单失败");
    }
    
    
}
