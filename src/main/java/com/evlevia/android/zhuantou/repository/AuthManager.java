/*
 * Sends follow-related and count requests through the shared ApiClient singleton, each as a map of
 * string form fields posted to an ApiUrls endpoint. Every method wraps the caller's ItemListener
 * in a new per-request callback that receives the raw response. Results reach the caller later
 * through that listener, not as return values.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.HashMap;

public final class AuthManager {

    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static AuthManager instance;

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public final void fetchCommonCount(ItemListener commonListener) {
        HashMap<String,String> map=new HashMap<String,String>();
        // The mask field is always sent as this fixed string; callers cannot change it.
        map.put("mask","7");
        ApiClient.getInstance().post(ApiUrls.getCommonCountUrl, map, new CommonCountCallback(this, commonListener));
    }

    public final void fetchFollowedList(String uid, String passBack, ItemListener itemListener) {
        HashMap<String,String> map=new HashMap<String,String>();
        // tomuid names the user whose list is fetched and pass_back is the caller's paging token;
        // fetchFollowList below sends only the token.
        map.put("tomuid",uid);
        map.put("pass_back",passBack);
        ApiClient.getInstance().post(ApiUrls.getFollowedListUrl, map, new FollowListFetchCallback(this, itemListener));
    }

    public final void follow(String uid, String op, ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<String,String>();

        map.put("tomuid", uid);
        map.put("op", op);
        ApiClient.getInstance().post(ApiUrls.followUrl, map, new CodeCheckCallback(this, itemListener));
    }

    public final void fetchFollowList(String passBack, ItemListener itemListener) {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("pass_back", passBack);
        ApiClient.getInstance().post(ApiUrls.getFollowListUrl, map, new FollowListCallback(this, itemListener));
    }

}
