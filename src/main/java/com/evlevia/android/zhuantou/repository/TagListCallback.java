/*
 * Parses the bound-account list reply. On code 0 it reads data.account and hands the listener an
 * ArrayList of TagEntity, or null when the array is empty. Other codes are reported as msg(code)
 * and any parse problem as code -2. Transport failures are forwarded unchanged.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class TagListCallback implements ItemListener
{
    final WeChatPayManager owner;
    final ItemListener     callback;
    
    TagListCallback(WeChatPayManager owner, ItemListener callback) {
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
                JSONObject dataJson = json.getJSONObject("data");
                
                JSONArray array = dataJson.getJSONArray("account");
                // An empty account array yields null rather than an empty list, so listeners must
                // check for null; a missing data or account field goes to the -2 path.
                if (array.length()>0) {
                    Gson gson = new Gson();
                    TypeToken<ArrayList<TagEntity>> token = new TagListTypeToken(this);
                    // getString on an array field returns its JSON text, which Gson maps through
                    // the TypeToken to keep the TagEntity element type.
                    ArrayList<TagEntity> tags = gson.fromJson(dataJson.getString("account"), token.getType());

                    callback.onItemAdded(0, tags);
                }else{
                    callback.onItemAdded(0, null);
                }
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
