/*
 * Handles the top-bar button that reads either search or cancel. With text typed it opens
 * SearchByTagActivity with a keyword tag; otherwise it leaves search mode through restoreTopBar.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.activity.SearchByTagActivity;

final class CancelClickListener implements View.OnClickListener {
    final SearchTagPopup owner;

    CancelClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.hasInput) {
            // hasInput follows the untrimmed text, so input of only spaces reaches here and gets a
            // toast instead of a search.
            if (owner.searchEditText.getText().toString().trim().length() == 0) {
                Toast.makeText(owner.context, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            TagEntity tag = new TagEntity();
            // A new TagEntity with type 0 and the trimmed text as its name carries the keyword to
            // the search activity.
            tag.setType(0);
            tag.setName(owner.searchEditText.getText().toString().trim());
            intent.putExtra("search_tag", tag);
            intent.setClass(owner.context, SearchByTagActivity.class);
            owner.context.startActivity(intent);
            owner.inputMethodManager.hideSoftInputFromWindow(owner.searchEditText.getWindowToken(), 0);
            // Clearing the box fires SearchTextWatcher, which resets hasInput and turns the button
            // back to cancel.
            owner.searchEditText.setText("");
            com.c.a.b_2.a(owner.context, Constants.SEARCH_KEYWORD_EVENT);
            return;
        }
        owner.restoreTopBar();
    }
}
