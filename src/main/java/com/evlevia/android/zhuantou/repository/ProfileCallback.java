/*
 * Decodes the JSON reply of a wallet-binding request. On code 0 it stores data.name as the account
 * name in WeChatPayManager and forwards the original reply string unchanged. Other codes are
 * reported as msg(code), and JSON errors as code -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback implements ItemListener
{
    final WeChatPayManager owner;
    final ItemListener     callback;
    
    ProfileCallback(WeChatPayManager owner, ItemListener callback) {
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
                Gson gson = new Gson();
                TypeToken<ProfileEntity> token = new ProfileTypeToken(this);
                token.getType();
                JSONObject dataJson = json.getJSONObject("data");
                if ( dataJson != null ) {
                    WeChatPayManager.getInstance().setAccountName( dataJson.getString("name") );
                }
                // Unlike MoneyCallback, this forwards the whole raw JSON string, not just msg.
                callback.onItemAdded(amount, result);
            }
            else {
                callback.onItemRemoved(code, json.getString("msg") + "(" + code + ")");
            }
        }
        catch ( JSONException e ) {
            // Only JSON errors map to -2; a non-String result raises ClassCastException out of
            // this method.
            callback.onItemRemoved(-2, "数据解析失败");
        }
    }
    
    @Override
    public final void onItemRemoved(int code, Object result)
    {
        callback.onItemRemoved(code, result);
    }
    
    
}
