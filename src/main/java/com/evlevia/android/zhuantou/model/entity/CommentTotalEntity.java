/*
 * Wraps one page of comments with a total count, a has_more flag, the index for the next page,
 * praise tags and a creation time. The fields are package-private and have getters only.
 */
package com.evlevia.android.zhuantou.model.entity;

import java.util.ArrayList;

public class CommentTotalEntity {

    int comment_total;

    int has_more;

    int next_index;

    ArrayList<CommentEntity> comments;

    ArrayList<TagEntity> praise_tags;

    String create_time;


    public int getComment_total() {
        return comment_total;
    }

    public ArrayList<CommentEntity> getComments() {
        return comments;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getHas_more() {
        return has_more;
    }

    public int getNext_index() {
        return next_index;
    }

    public ArrayList<TagEntity> getPraise_tagEntities() {
        return praise_tags;
    }
}
