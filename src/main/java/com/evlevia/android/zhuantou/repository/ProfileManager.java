/*
 * Singleton that issues profile-related requests. Each public method builds a string form map,
 * posts it through ApiClient to a fixed ApiUrls endpoint and hands the caller's ItemListener to a
 * request-specific callback in this package. Some of those callbacks write back into the
 * package-private fields here, so the manager also caches results from the last successful loads.
 * The busy flag is only stored and read through setBusy and isBusy.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.HashMap;

/**
 * <p>Description: ProfileManager<br>
 */

public final class ProfileManager {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static ProfileManager instance;
    private static String LOG_TAG = ProfileManager.class.getSimpleName();

    private boolean busy = false;
    /**
     * Set by ProfileHomeCallback only after a code-0 response, so it names the user whose
     * profileHome was last requested successfully.
     */
    String currentUid;
    ProfileEntity profile;//当前用户
    ProfileHomeEntity profileHome;//当前用户首页
    CommentTotalEntity commentTotal;//当前用户评论

    public static ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public final void loadMyProfile(ItemListener itemListener) {
        // No form fields are sent; the parameter map passed here is null.
        ApiClient.getInstance().post(ApiUrls.getProfileUrl, null, new MyProfileCallback(this, itemListener));
    }

    public final void loadProfileHome(String passBack,ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<>();
        // passBack is sent as tomuid and is also given to the callback, which stores it as
        // currentUid on success.
        map.put("tomuid",passBack);

        ApiClient.getInstance().post(ApiUrls.getHomeProfileUrl, map, new ProfileHomeCallback(this,passBack, itemListener));
    }

    public final void loadComments(String passBack, int itemIndex, ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<>();
        map.put("tomuid",passBack);
        // The index is sent as decimal text; for example, itemIndex 20 is sent as "20".
        map.put("index",String.valueOf(itemIndex));
        ApiClient.getInstance().post(ApiUrls.getCommentUrl, map, new CommentsCallback(this, itemListener));
    }

    public final void updateProfile(HashMap<String, String> map, ItemListener itemListener) {
        // The caller's map is posted as given; this method adds no fields.
        ApiClient.getInstance().post(ApiUrls.saveDetailProfileUrl, map, new UpdateCallback(this, itemListener));
    }

    /**
     * Only stores the flag; none of the request methods here check it before posting.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final void uploadWorkCard(String photoPath, ItemListener profileListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("work_card_img", photoPath);
        // auth_type is read from the current user at call time; MyProfileCallback sets it from
        // user_type.
        map.put("auth_type",String.valueOf(UserManager.getInstance().getUser().getRegisterType()));

        ApiClient.getInstance().post(ApiUrls.saveAuthProfileUrl, map, new WorkCardCallback(this, profileListener));
    }


    /**
     * 用户资料修改
     */
    public final void updateProfileInfo(HashMap<String, String> map, ItemListener profileListener) {
        ApiClient.getInstance().post(ApiUrls.saveBaseProfileUrl, map, new ProfileInfoCallback(this, profileListener));
    }

    /**
     * 上传评论
     */
    public final void submitComment(String orderId, String tags, String preTo, String text, ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<>();
        map.put("order_id",orderId);
        // The parameter names differ from the field names: preTo is sent as tomuid and text as
        // content.
        map.put("tomuid",preTo);
        map.put("content",text);
        map.put("tags",tags);
        ApiClient.getInstance().post(ApiUrls.commentUrl, map, new SubmitCommentCallback(this, itemListener));
    }

    public final void updateGoodAt(String goodat, ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<>();
        map.put("good_at_solve_problems",goodat);
        ApiClient.getInstance().post(ApiUrls.saveGoodAtSolveProblemsUrl, map, new GoodAtCallback(this, itemListener));
    }

    public final void updateIntroduction(int type,String introduction, ItemListener itemListener) {
        HashMap<String,String> map = new HashMap<>();
        String url;
        // Only type 1 selects the enterprise endpoint and key. Any other value, such as 0 or 2,
        // sends the text as "introduction" to saveIntroductionUrl.
        if(type == 1) {
            url  = ApiUrls.saveEnterpriseIntroductionUrl;
            map.put("enterprise_introduction",introduction);
        } else {
            url  = ApiUrls.saveIntroductionUrl;
            map.put("introduction",introduction);
        }
        ApiClient.getInstance().post(url, map, new IntroductionCallback(this, itemListener));
    }

    /**
     * 更新我的设置
     */
    public final void updateSettings(HashMap<String, String> map, ItemListener profileListener) {
        ApiClient.getInstance().post(ApiUrls.saveCounselorPlanUrl, map, new SettingsCallback(this, profileListener));
    }



    public final boolean isBusy() {
        return busy;
    }

    /**
     * Returns whatever was last assigned to profile; this is null until code in this package sets
     * it.
     */
    public final ProfileEntity getProfile() {
        return this.profile;
    }
}
