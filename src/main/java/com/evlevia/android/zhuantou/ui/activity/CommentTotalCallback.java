/*
 * Receives the comment-total request result. Success stores the CommentTotalEntity on the
 * activity, and both outcomes send message 1003 to uiHandler so the handler runs either way.
 * Failure also shows the error toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Message;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

class CommentTotalCallback implements ItemListener {

    final ProfileEnterpriserDetailActivity activity;

    CommentTotalCallback(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {

        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onItemAdded(int i, Object obj) {
        // The field is set before the message is sent, so the handler sees the new total when it
        // handles 1003.
        this.activity.commentTotal = (CommentTotalEntity) obj;
        Message message = this.activity.uiHandler.obtainMessage(1003);
        this.activity.uiHandler.sendMessage(message);
    }

    public final void onItemRemoved(int i, Object obj) {
        this.activity.uiHandler.sendEmptyMessage(1003);
        this.activity.runOnUiThread(new CommentErrorRunnable(this, obj));
    }
}
