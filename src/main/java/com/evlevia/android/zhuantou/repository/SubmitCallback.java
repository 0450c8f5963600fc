/*
 * Reports a submission reply to the wrapped listener. Code 0 becomes a fixed success message with
 * amount 0, ignoring msg. Other codes send msg with the code appended, and parse errors send code
 * -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class SubmitCallback implements ItemListener
{
    final OrderApi owner;
    final ItemListener callback;
    
    SubmitCallback(OrderApi owner, ItemListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onItemAdded(int amount, Object result) {
        // A null reply returns without notifying the listener, so a caller waiting for a result
        // hears nothing.
        if ( result == null ) {
            return;
        }
        
        try {
            JSONObject json = new JSONObject((String) result);
            int code = json.getInt("code");
            if ( code == 0 ) {
                callback.onItemAdded(0, "提交成功");
            }
            else {
                callback.onItemRemoved(code, json.getString("msg") + "(" + code + ")");
            }
        }
        catch ( Exception e ) {
            callback.onItemRemoved(-2, "数据解析失败");
        }
    }
    
    @Override
    public final void onItemRemoved(int code, Object result)
    {
        callback.onItemRemoved(code, result);
    }
    
    
}
