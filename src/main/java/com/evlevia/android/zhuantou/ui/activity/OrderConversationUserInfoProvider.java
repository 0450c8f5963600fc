/*
 * Supplies RongIM with user info for a chat participant id: the signed-in user's avatar for their
 * own id, otherwise the other party's head image, always with an empty name.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.net.Uri;

import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.repository.UserManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class OrderConversationUserInfoProvider implements RongIM.UserInfoProvider {

    final OrderConversationActivity activity;

    OrderConversationUserInfoProvider(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final UserInfo getUserInfo(String userId) {
        UserManager userManager = UserManager.getInstance();
        UserEntity user = userManager.getUser();
        // With no muid on the signed-in user nothing is built, and whatever UserInfo an earlier
        // call stored on the activity, or null, is returned.
        if (user.getMuid() != null) {
            if (user.getMuid().equals(userId)) {
                activity.userInfo = new UserInfo(userId, "", Uri.parse(user.getAvatar()));
            } else {
                if (activity.toUser != null) {
                    activity.userInfo = new UserInfo(userId, "", Uri.parse(activity.toUser.getHead()));
                } else {
                    // When toUser has not loaded yet, the portrait Uri is parsed from an empty
                    // string.
                    activity.userInfo = new UserInfo(userId, "", Uri.parse(""));
                }
            }
        }

        return activity.userInfo;
    }

}
