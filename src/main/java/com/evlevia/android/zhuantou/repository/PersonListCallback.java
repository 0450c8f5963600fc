/*
 * Decodes a person-list response for TagManager. On code 0, the data.person_list array is turned
 * back into a string and read by Gson into a LinkedList through ExpertListTypeToken, and that list
 * goes to onItemAdded. Any other code, a parse failure or a transport failure goes to
 * onItemRemoved.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONObject;

final class PersonListCallback implements ItemListener{
    final TagManager personListManager;
    final ItemListener callback;

    PersonListCallback(TagManager aThis, ItemListener itemListener) {
        personListManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int permission,Object o) {
        if(o != null) {
            try {
                JSONObject jsonObject=new JSONObject((String)o);
                int i = jsonObject.getInt("code");

                if(i == 0) {
                    // A missing data object or person_list key throws JSONException, which lands
                    // in the -2 branch below.
                    String s = jsonObject.getJSONObject("data").getJSONArray("person_list").toString();
                    Gson gson = new Gson();
                    Type type = new ExpertListTypeToken(this).getType();
                    // The list is raw, so its element type comes only from the type token.
                    LinkedList list = gson.fromJson(s,type);
                    // The incoming int argument is not used; success always reports 0.
                    callback.onItemAdded(0,list);
                } else {
                    callback.onItemRemoved(i,jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
