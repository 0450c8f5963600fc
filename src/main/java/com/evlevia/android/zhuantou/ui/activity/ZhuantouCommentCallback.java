/*
 * Receives comment totals for ProfileZhuantouDetailActivity and signals its uiHandler with what
 * 0x3eb on success and on failure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Message;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

final class ZhuantouCommentCallback implements ItemListener {
    final ProfileZhuantouDetailActivity owner;

    ZhuantouCommentCallback(ProfileZhuantouDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemAdded(int j, Object obj) {
        // The entity is stored before the message is sent so the handler can read it. A
        // non-CommentTotalEntity obj throws ClassCastException.
        owner.commentTotalEntity = (CommentTotalEntity)obj;
        Message message = owner.uiHandler.obtainMessage(0x3eb);
        owner.uiHandler.sendMessage(message);
    }

    @Override
    public final void onItemRemoved(int j, Object obj) {
        // The failure path sends the same code without touching the loading indicator, leaving
        // commentTotalEntity as it was.
        owner.uiHandler.sendEmptyMessage(0x3eb);
    }
}
