/*
 * Gson TypeToken that captures CommentTotalEntity for CommentsCallback; its constructor ignores
 * the callback argument.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

final class CommentTotalTypeToken extends TypeToken<CommentTotalEntity> {
    CommentTotalTypeToken(CommentsCallback callback) {
    }
}
