/*
 * Decodes the JSON reply of a wallet-transfer request and relays it to the wrapped listener. Code
 * 0 refreshes the balance fields on the WeChatPayManager singleton and passes the server msg on.
 * Any other code is reported with the code appended, and parse errors become code -2. Transport
 * failures pass straight through.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

import org.json.JSONObject;

final class MoneyCallback implements ItemListener
{
    final WeChatPayManager owner;
    final ItemListener     callback;
    
    MoneyCallback(WeChatPayManager owner, ItemListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void onItemAdded(int amount, Object result) {
        // A null reply ends here, and the listener is never told.
        if ( result == null ) {
            return;
        }
        
        try {
            JSONObject json = new JSONObject((String) result);
            int code = json.getInt("code");
            if ( code == 0 ) {
                Gson gson = new Gson();
                TypeToken<ProfileEntity> token = new MoneyProfileTypeToken(this);
                token.getType();
                JSONObject dataJson = json.getJSONObject("data");
                if ( dataJson != null ) {
                    WeChatPayManager.getInstance().setLockMoney( dataJson.getInt("lock_money") );
                    WeChatPayManager.getInstance().setMoney( dataJson.getString("money") );
                }
                callback.onItemAdded(amount, json.getString("msg"));
            }
            else {
                // A reply with code 5 and msg "denied" is reported as onItemRemoved(5,
                // "denied(5)").
                callback.onItemRemoved(code, json.getString("msg") + "(" + code + ")");
            }
        }
        catch ( Exception e ) {
            // Also reached when data, lock_money or money is missing, or when the result is not a
            // String, even if code was 0.
            callback.onItemRemoved(-2, "数据解析失败");
        }
    }
    
    @Override
    public final void onItemRemoved(int code, Object result) {
        callback.onItemRemoved(code, result);
    }
    
    
}
