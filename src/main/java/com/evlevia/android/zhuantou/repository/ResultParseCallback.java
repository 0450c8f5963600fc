/*
 * Turns a JSON reply with code and msg fields into a listener call. Code 0 forwards msg with
 * amount 0, and other codes forward msg with the code appended. Parse failures become code -2 with
 * a fixed message.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class ResultParseCallback implements ItemListener
{
    final OrderApi owner;
    final ItemListener callback;
    
    ResultParseCallback(OrderApi owner, ItemListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onItemAdded(int amount, Object result) {
        if ( result == null ) {
            return;
        }
        
        try {
            JSONObject json = new JSONObject((String) result);
            int code = json.getInt("code");
            if ( code == 0 ) {
                // The incoming amount is discarded; success is reported with 0.
                callback.onItemAdded(0, json.getString("msg"));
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
